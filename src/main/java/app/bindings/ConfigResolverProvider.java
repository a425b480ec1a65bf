/*
 * Supplies the Firebase Performance ConfigResolver through a raw javax.inject.Provider, so get
 * returns Object and callers must cast the result.
 */
package app.bindings;

import java.util.Objects;

import com.google.firebase.perf.config.ConfigResolver;
import javax.inject.Provider;

public final class ConfigResolverProvider implements Provider {
    /**
     * Only null-checked in get; the resolver itself comes from ConfigResolver.getInstance, not
     * from this holder.
     */
    public final ProviderHolder holder;

    @Override
    public Object get() {
        // Fails fast when built without a holder, even though the returned resolver does not come
        // from it.
        Objects.requireNonNull(holder);
        ConfigResolver object = ConfigResolver.getInstance();
        // A null resolver instance throws NullPointerException here instead of reaching the
        // caller.
        Objects.requireNonNull(object, "Cannot return null from a non-@Nullable @Provides method");
        return object;
    }

    public ConfigResolverProvider(ProviderHolder holder) {
        this.holder = holder;
    }
}
