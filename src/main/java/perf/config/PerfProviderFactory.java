/*
 * A javax.inject Provider whose get() builds a new PerformanceMonitor on each call by resolving
 * its seven held providers in the constructor's argument order. The remote config and transport
 * factory entries are providers of providers. One get() on each hands the monitor an inner
 * provider, not an instance.
 */
package perf.config;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import com.google.firebase.FirebaseApp;

import javax.inject.Provider;

import com.google.firebase.installations.FirebaseInstallationsApi;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

import com.google.firebase.perf.config.ConfigResolver;

import com.google.android.datatransport.TransportFactory;

public final class PerfProviderFactory implements Provider {
    @Override
    public Object get() {
        // Every call resolves each outer provider again. The argument order must match
        // PerformanceMonitor's constructor.
        return new PerformanceMonitor(firebaseApp.get(), remoteConfig.get(), installations.get(), transportFactory.get(), remoteConfigManager.get(), configResolver.get(), sessionManager.get());
    }

    public final Provider<FirebaseApp> firebaseApp;
    public final Provider<Provider<RemoteConfigComponent>> remoteConfig;
    public final Provider<FirebaseInstallationsApi> installations;
    public final Provider<Provider<TransportFactory>> transportFactory;
    public final Provider<RemoteConfigManager> remoteConfigManager;
    public final Provider<ConfigResolver> configResolver;
    public final Provider<SessionManager> sessionManager;

    /**
     * Stores the providers as given; none is resolved until get() runs.
     */
    public PerfProviderFactory(Provider<FirebaseApp> firebaseApp, Provider<Provider<RemoteConfigComponent>> remoteConfig, Provider<FirebaseInstallationsApi> installations, Provider<Provider<TransportFactory>> transportFactory, Provider<RemoteConfigManager> remoteConfigManager, Provider<ConfigResolver> configResolver, Provider<SessionManager> sessionManager) {
        this.firebaseApp = firebaseApp;
        this.remoteConfig = remoteConfig;
        this.installations = installations;
        this.transportFactory = transportFactory;
        this.remoteConfigManager = remoteConfigManager;
        this.configResolver = configResolver;
        this.sessionManager = sessionManager;
    }
}
