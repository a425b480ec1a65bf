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
import app.bindings.HostProvider;
import app.bindings.ListenerProvider;
import app.bindings.ProviderHolder;
import app.bindings.ServiceProvider;
import appcore.AppCore;
import cache.CacheComponent;
import configuration.ConfigComponent;
import listener.ListenerComponent;
import service.ServiceRegistry;

public class FirebasePerfInitializerTest {
    @Test
    @SuppressWarnings("unchecked")
    public void initializerCreatesTheMonitorFromTheProviders() {
        AppCore app = AppCore.initializeApp();
        ConfigComponent installations = new ConfigComponent();
        Provider<CacheComponent> remoteConfig = CacheComponent::new;
        Provider<ListenerComponent> transport = ListenerComponent::new;
        RemoteConfigManager remoteConfigManager = new RemoteConfigManager();
        SessionManager sessionManager = new SessionManager();
        ProviderHolder holder = new ProviderHolder(app, installations, remoteConfig, transport);
        PerfProviderFactory factory = new PerfProviderFactory(new HostProvider(holder), new CacheProvider(holder),
                new ConfigProvider(holder), new ListenerProvider(holder), () -> remoteConfigManager,
                new ServiceProvider(holder), () -> sessionManager);
        assertNotSame(factory.get(), factory.get());
        app.components.register(PerformanceMonitor.class, factory);

        new FirebasePerfInitializer().initialize();

        PerformanceMonitor monitor = app.components.get(PerformanceMonitor.class);
        assertSame(app, monitor.app);
        assertSame(remoteConfig, monitor.remoteConfig);
        assertSame(installations, monitor.installations);
        assertSame(transport, monitor.transport);
        assertSame(remoteConfigManager, monitor.remoteConfigManager);
        assertSame(ServiceRegistry.getInstance(), monitor.settings);
        assertSame(sessionManager, monitor.sessionManager);
    }

    @Test
    public void providersRefuseAMissingValue() {
        ProviderHolder holder = new ProviderHolder(null, null, null, null);
        for (Provider<?> provider : new Provider<?>[] {new HostProvider(holder), new ConfigProvider(holder), new CacheProvider(holder), new ListenerProvider(holder)}) {
            try {
                provider.get();
                fail();
            } catch (NullPointerException e) {
                assertEquals("Cannot return null from a non-@Nullable @Provides method", e.getMessage());
            }
        }
    }
}
