package perf.config;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import javax.inject.Provider;

import app.perflog.PerfLogger;
import appcore.AppCore;
import cache.CacheComponent;
import configuration.ConfigComponent;
import listener.ListenerComponent;
import service.ServiceRegistry;

/** The performance monitor of an app, with the services it works through. */
public class PerformanceMonitor {
    public static final PerfLogger logger = PerfLogger.getInstance();

    public final AppCore app;
    public final Provider<CacheComponent> remoteConfig;
    public final ConfigComponent installations;
    public final Provider<ListenerComponent> transport;
    public final RemoteConfigManager remoteConfigManager;
    public final ServiceRegistry settings;
    public final SessionManager sessionManager;

    public PerformanceMonitor(AppCore app, Provider<CacheComponent> remoteConfig, ConfigComponent installations,
            Provider<ListenerComponent> transport, RemoteConfigManager remoteConfigManager, ServiceRegistry settings,
            SessionManager sessionManager) {
        this.app = app;
        this.remoteConfig = remoteConfig;
        this.installations = installations;
        this.transport = transport;
        this.remoteConfigManager = remoteConfigManager;
        this.settings = settings;
        this.sessionManager = sessionManager;
    }
}
