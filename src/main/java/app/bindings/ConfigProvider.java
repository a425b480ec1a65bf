package app.bindings;

import java.util.Objects;

import configuration.ConfigComponent;
import javax.inject.Provider;

public final class ConfigProvider implements Provider {
    public final ProviderHolder holder;

    @Override
    public Object get() {
        ConfigComponent object = holder.configComponent;
        // A null config component surfaces here as NullPointerException. ProviderHolder's
        // constructor does not check for null.
        Objects.requireNonNull(object, "Cannot return null from a non-@Nullable @Provides method");
        return object;
    }

    public ConfigProvider(ProviderHolder holder) {
        this.holder = holder;
    }
}
