package app.bindings;

import java.util.Objects;

import deferred.LazySource;
import listener.ListenerComponent;
import supply.InstanceSupplier;

public final class ListenerProvider implements InstanceSupplier {
    public final ProviderHolder holder;

    @Override
    public Object get() {
        // Hands out the LazySource wrapper, not a ListenerComponent. The null check covers the
        // wrapper, not what it yields.
        LazySource<ListenerComponent> object = holder.listenerProvider;
        Objects.requireNonNull(object, "Cannot return null from a non-@Nullable @Provides method");
        return object;
    }

    public ListenerProvider(ProviderHolder holder) {
        this.holder = holder;
    }
}
