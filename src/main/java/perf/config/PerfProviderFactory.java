package perf.config;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import appcore.AppCore;

import javax.inject.Provider;

import configuration.ConfigComponent;

import cache.CacheComponent;

import service.ServiceRegistry;

import listener.ListenerComponent;

/**
 * Every get() builds a new PerformanceMonitor from the current value of each provider. The
 * argument order must match the PerformanceMonitor constructor, because several parameters could
 * otherwise be swapped unnoticed.
 */
public final class PerfProviderFactory implements Provider {
    @Override
    public Object get() {
        return new PerformanceMonitor(firebaseApp.get(), configResolver.get(), settingsProvider.get(), transportFactory.get(), remoteConfigManager.get(), gaugeManager.get(), sessionManager.get());
    }

    public final Provider<AppCore> firebaseApp;
    public final Provider<Provider<CacheComponent>> configResolver;
    public final Provider<ConfigComponent> settingsProvider;
    public final Provider<Provider<ListenerComponent>> transportFactory;
    public final Provider<RemoteConfigManager> remoteConfigManager;
    public final Provider<ServiceRegistry> gaugeManager;
    public final Provider<SessionManager> sessionManager;

    /**
     * Only stores the seven providers. Nothing is resolved until get() is called, so construction
     * has no side effects.
     */
    public PerfProviderFactory(Provider<AppCore> firebaseApp, Provider<Provider<CacheComponent>> configResolver, Provider<ConfigComponent> settingsProvider, Provider<Provider<ListenerComponent>> transportFactory, Provider<RemoteConfigManager> remoteConfigManager, Provider<ServiceRegistry> gaugeManager, Provider<SessionManager> sessionManager) {
        this.firebaseApp = firebaseApp;
        this.configResolver = configResolver;
        this.settingsProvider = settingsProvider;
        this.transportFactory = transportFactory;
        this.remoteConfigManager = remoteConfigManager;
        this.gaugeManager = gaugeManager;
        this.sessionManager = sessionManager;
    }
}
