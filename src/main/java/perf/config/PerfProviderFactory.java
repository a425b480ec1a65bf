package perf.config;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import appcore.AppCore;

import deferred.Deferred;

import identity.IdentityService;

import inject.ValueProvider;

import perfconfig.PerfSettings;

import remoteconfig.ConfigComponent;

import transport.TransportSource;

/**
 * Every get() builds a new PerformanceMonitor from the current value of each provider. The
 * argument order must match the PerformanceMonitor constructor, because several parameters could
 * otherwise be swapped unnoticed.
 */
public final class PerfProviderFactory implements ValueProvider {
    @Override
    public Object get() {
        return new PerformanceMonitor(firebaseApp.get(), configResolver.get(), settingsProvider.get(), transportFactory.get(), remoteConfigManager.get(), gaugeManager.get(), sessionManager.get());
    }

    public final ValueProvider<AppCore> firebaseApp;
    public final ValueProvider<Deferred<ConfigComponent>> configResolver;
    public final ValueProvider<IdentityService> settingsProvider;
    public final ValueProvider<Deferred<TransportSource>> transportFactory;
    public final ValueProvider<RemoteConfigManager> remoteConfigManager;
    public final ValueProvider<PerfSettings> gaugeManager;
    public final ValueProvider<SessionManager> sessionManager;

    /**
     * Only stores the seven providers. Nothing is resolved until get() is called, so construction
     * has no side effects.
     */
    public PerfProviderFactory(ValueProvider<AppCore> firebaseApp, ValueProvider<Deferred<ConfigComponent>> configResolver, ValueProvider<IdentityService> settingsProvider, ValueProvider<Deferred<TransportSource>> transportFactory, ValueProvider<RemoteConfigManager> remoteConfigManager, ValueProvider<PerfSettings> gaugeManager, ValueProvider<SessionManager> sessionManager) {
        this.firebaseApp = firebaseApp;
        this.configResolver = configResolver;
        this.settingsProvider = settingsProvider;
        this.transportFactory = transportFactory;
        this.remoteConfigManager = remoteConfigManager;
        this.gaugeManager = gaugeManager;
        this.sessionManager = sessionManager;
    }
}
