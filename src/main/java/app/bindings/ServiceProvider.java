package app.bindings;

import java.util.Objects;

import service.ServiceRegistry;
import javax.inject.Provider;

public final class ServiceProvider implements Provider {
    public final ProviderHolder holder;

    @Override
    public Object get() {
        // Fails fast when built without a holder, even though the returned registry does not come
        // from it.
        Objects.requireNonNull(holder);
        ServiceRegistry object = ServiceRegistry.getInstance();
        // A null registry instance throws NullPointerException here instead of reaching the
        // caller.
        Objects.requireNonNull(object, "Cannot return null from a non-@Nullable @Provides method");
        return object;
    }

    public ServiceProvider(ProviderHolder holder) {
        this.holder = holder;
    }
}
