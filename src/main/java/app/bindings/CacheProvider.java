package app.bindings;

import java.util.Objects;

import cache.CacheComponent;
import deferred.LazySource;
import supply.InstanceSupplier;

public final class CacheProvider implements InstanceSupplier {
    public final ProviderHolder holder;

    @Override
    public Object get() {
        // Returns the LazySource wrapper itself, not a CacheComponent. Only the wrapper is checked
        // for null.
        LazySource<CacheComponent> object = holder.cacheProvider;
        Objects.requireNonNull(object, "Cannot return null from a non-@Nullable @Provides method");
        return object;
    }

    public CacheProvider(ProviderHolder holder) {
        this.holder = holder;
    }
}
