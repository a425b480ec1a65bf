/*
 * Hands out the FirebaseApp stored in a ProviderHolder through a raw javax.inject.Provider, so get
 * returns it as Object.
 */
package app.bindings;

import java.util.Objects;

import com.google.firebase.FirebaseApp;
import javax.inject.Provider;

public final class FirebaseAppProvider implements Provider {
    /**
     * Read on every get, so callers receive whatever app the holder carries at request time.
     */
    public final ProviderHolder holder;

    @Override
    public Object get() {
        FirebaseApp object = holder.firebaseApp;
        // Throws NullPointerException at request time if the holder was built with a null
        // FirebaseApp.
        Objects.requireNonNull(object, "Cannot return null from a non-@Nullable @Provides method");
        return object;
    }

    public FirebaseAppProvider(ProviderHolder holder) {
        this.holder = holder;
    }
}
