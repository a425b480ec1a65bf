// Stand-in for FirebaseApp (Firebase core is not served): the default app and its components. A caller
// registers a provider for a component type; the first get() of that type creates it from the provider and
// keeps it for later calls.
package com.google.firebase;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

public class FirebaseApp {
    private static FirebaseApp instance;
    public final Components components = new Components();

    /**
     * Unlike Firebase's initializeApp(Context), this takes no context and reads no options from
     * resources.
     */
    public static synchronized FirebaseApp initializeApp() {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Call initializeApp() first.");
        }
        return instance;
    }

    /** This app is never deleted. */
    public void checkNotDeleted() {
    }

    public static class Components {
        private final Map<Class<?>, Provider<?>> providers = new HashMap<>();
        private final Map<Class<?>, Object> created = new HashMap<>();

        public synchronized <T> void register(Class<T> type, Provider<? extends T> provider) {
            providers.put(type, provider);
        }

        /** The component of that type, created on first use; null when none is registered. */
        public synchronized <T> T get(Class<T> type) {
            if (!created.containsKey(type)) {
                Provider<?> provider = providers.get(type);
                if (provider == null) {
                    return null;
                }
                created.put(type, provider.get());
            }
            return type.cast(created.get(type));
        }
    }
}
