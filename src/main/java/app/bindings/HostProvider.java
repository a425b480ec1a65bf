package app.bindings;

import java.util.Objects;

import appcore.AppCore;
import javax.inject.Provider;

public final class HostProvider implements Provider {
    public final ProviderHolder holder;

    @Override
    public Object get() {
        AppCore object = holder.hostComponent;
        // Throws NullPointerException at request time if the holder was built with a null host
        // component.
        Objects.requireNonNull(object, "Cannot return null from a non-@Nullable @Provides method");
        return object;
    }

    public HostProvider(ProviderHolder holder) {
        this.holder = holder;
    }
}
