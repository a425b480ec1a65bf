package app.bindings;

import java.util.Objects;

import com.google.firebase.remoteconfig.RemoteConfigComponent;
import javax.inject.Provider;

public final class CacheProvider implements Provider {
    public final ProviderHolder holder;

    @Override
    public Object get() {
        // Returns the Provider wrapper itself, not a RemoteConfigComponent.
        // Only the wrapper is checked for null.
        Provider<RemoteConfigComponent> object = holder.remoteConfig;
        Objects.requireNonNull(object, "Cannot return null from a non-@Nullable @Provides method");
        return object;
    }

    public CacheProvider(ProviderHolder holder) {
        this.holder = holder;
    }
}
