package app.bindings;

import cache.CacheComponent;
import configuration.ConfigComponent;
import appcore.AppCore;
import javax.inject.Provider;
import listener.ListenerComponent;

/**
 * Shared by every provider in this package. Cache and listener are kept as Provider values and
 * handed out as such, never unwrapped here.
 */
public class ProviderHolder {
    public final AppCore hostComponent;
    public final ConfigComponent configComponent;
    public final Provider<CacheComponent> cacheProvider;
    public final Provider<ListenerComponent> listenerProvider;

    public ProviderHolder(AppCore hostComponent, ConfigComponent configComponent, Provider<CacheComponent> cacheProvider, Provider<ListenerComponent> listener) {
        this.hostComponent = hostComponent;
        this.configComponent = configComponent;
        this.cacheProvider = cacheProvider;
        this.listenerProvider = listener;
    }
}
