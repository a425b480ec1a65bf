package app.bindings;

import java.util.Objects;

import host.HostComponent;
import supply.InstanceSupplier;

public final class HostProvider implements InstanceSupplier {
    public final ProviderHolder holder;

    @Override
    public Object get() {
        HostComponent object = holder.hostComponent;
        // Throws NullPointerException at request time if the holder was built with a null host
        // component.
        Objects.requireNonNull(object, "Cannot return null from a non-@Nullable @Provides method");
        return object;
    }

    public HostProvider(ProviderHolder holder) {
        this.holder = holder;
    }
}
