package app.bindings;

import java.util.Objects;

import com.google.firebase.installations.FirebaseInstallationsApi;
import javax.inject.Provider;

public final class ConfigProvider implements Provider {
    public final ProviderHolder holder;

    @Override
    public Object get() {
        FirebaseInstallationsApi object = holder.installations;
        // A null installations component surfaces here as NullPointerException. ProviderHolder's
        // constructor does not check for null.
        Objects.requireNonNull(object, "Cannot return null from a non-@Nullable @Provides method");
        return object;
    }

    public ConfigProvider(ProviderHolder holder) {
        this.holder = holder;
    }
}
