/*
 * Holds the monitor's collaborators in final fields set once by the constructor, plus one logger
 * shared statically. The two Provider fields hand out their service only when get is called, so
 * building the monitor does not obtain remote config or transport.
 */
package perf.config;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import javax.inject.Provider;

import app.perflog.PerfLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.android.datatransport.TransportFactory;
import com.google.firebase.perf.config.ConfigResolver;

/** The performance monitor of an app, with the services it works through. */
public class PerformanceMonitor {
    /**
     * Obtained when the class loads and shared by every instance.
     */
    public static final PerfLogger logger = PerfLogger.getInstance();

    public final FirebaseApp app;
    public final Provider<RemoteConfigComponent> remoteConfig;
    public final FirebaseInstallationsApi installations;
    public final Provider<TransportFactory> transport;
    public final RemoteConfigManager remoteConfigManager;
    public final ConfigResolver settings;
    public final SessionManager sessionManager;

    /**
     * Stores each argument as given; nothing here checks for null.
     */
    public PerformanceMonitor(FirebaseApp app, Provider<RemoteConfigComponent> remoteConfig, FirebaseInstallationsApi installations,
            Provider<TransportFactory> transport, RemoteConfigManager remoteConfigManager, ConfigResolver settings,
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
