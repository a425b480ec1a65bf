package app.bindings;

import cache.CacheComponent;
import configuration.ConfigComponent;
import deferred.LazySource;
import host.HostComponent;
import listener.ListenerComponent;

/**
 * Shared by every provider in this package. Cache and listener are kept as LazySource values and
 * handed out as such, never unwrapped here.
 */
public class ProviderHolder {
    public final HostComponent hostComponent;
    public final ConfigComponent configComponent;
    public final LazySource<CacheComponent> cacheProvider;
    public final LazySource<ListenerComponent> listenerProvider;

    public ProviderHolder(HostComponent hostComponent, ConfigComponent configComponent, LazySource<CacheComponent> cacheProvider, LazySource<ListenerComponent> listener) {
        this.hostComponent = hostComponent;
        this.configComponent = configComponent;
        this.cacheProvider = cacheProvider;
        this.listenerProvider = listener;
    }
}
