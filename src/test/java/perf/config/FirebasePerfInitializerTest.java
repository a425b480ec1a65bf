/*
 * Verifies that FirebasePerfInitializer yields a PerformanceMonitor built from the supplied
 * providers, and that the holder-backed providers refuse null values. The first test puts an app,
 * installations, remote config and transport into one ProviderHolder, wraps it in the per-value
 * providers, and registers a PerfProviderFactory for PerformanceMonitor on app.components before
 * initialize runs. Afterwards each monitor field must be the very object that was supplied,
 * checked with assertSame. The second test gives every provider a holder of nulls and expects a
 * NullPointerException with a fixed message from each.
 */
package perf.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import javax.inject.Provider;

import org.junit.Test;

import app.bindings.CacheProvider;
import app.bindings.ConfigProvider;
import app.bindings.FirebaseAppProvider;
import app.bindings.ListenerProvider;
import app.bindings.ProviderHolder;
import app.bindings.ConfigResolverProvider;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.android.datatransport.TransportFactory;
import com.google.firebase.perf.config.ConfigResolver;

public class FirebasePerfInitializerTest {
    @Test
    @SuppressWarnings("unchecked")
    public void initializerCreatesTheMonitorFromTheProviders() {
        FirebaseApp app = FirebaseApp.initializeApp();
        FirebaseInstallationsApi installations = new FirebaseInstallationsApi();
        Provider<RemoteConfigComponent> remoteConfig = RemoteConfigComponent::new;
        Provider<TransportFactory> transport = TransportFactory::new;
        RemoteConfigManager remoteConfigManager = new RemoteConfigManager();
        SessionManager sessionManager = new SessionManager();
        ProviderHolder holder = new ProviderHolder(app, installations, remoteConfig, transport);
        PerfProviderFactory factory = new PerfProviderFactory(new FirebaseAppProvider(holder), new CacheProvider(holder),
                new ConfigProvider(holder), new ListenerProvider(holder), () -> remoteConfigManager,
                new ConfigResolverProvider(holder), () -> sessionManager);
        // Two get calls return different monitors, so the factory builds a fresh instance on each
        // call instead of keeping one.
        assertNotSame(factory.get(), factory.get());
        // The factory is registered before initialize, so the monitor read back below is whatever
        // the registry yields for PerformanceMonitor after that call.
        app.components.register(PerformanceMonitor.class, factory);

        new FirebasePerfInitializer().initialize();

        PerformanceMonitor monitor = app.components.get(PerformanceMonitor.class);
        assertSame(app, monitor.app);
        assertSame(remoteConfig, monitor.remoteConfig);
        assertSame(installations, monitor.installations);
        assertSame(transport, monitor.transport);
        assertSame(remoteConfigManager, monitor.remoteConfigManager);
        // settings is compared with the ConfigResolver singleton rather than with anything in the
        // holder, so ConfigResolverProvider must hand out ConfigResolver.getInstance().
        assertSame(ConfigResolver.getInstance(), monitor.settings);
        assertSame(sessionManager, monitor.sessionManager);
    }

    @Test
    public void providersRefuseAMissingValue() {
        ProviderHolder holder = new ProviderHolder(null, null, null, null);
        // Only the four providers that read the holder are covered; each must throw on its own, so
        // the loop fails at the first one that returns null.
        for (Provider<?> provider : new Provider<?>[] {new FirebaseAppProvider(holder), new ConfigProvider(holder), new CacheProvider(holder), new ListenerProvider(holder)}) {
            try {
                provider.get();
                fail();
            } catch (NullPointerException e) {
                // The exact message text is asserted, so changing the wording in the providers
                // breaks this test.
                assertEquals("Cannot return null from a non-@Nullable @Provides method", e.getMessage());
            }
        }
    }
}
