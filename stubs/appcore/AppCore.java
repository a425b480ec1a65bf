// Stand-in for FirebaseApp (Firebase core is not served): the default app and its components. A caller
// registers a provider for a component type; the first get() of that type creates it from the provider and
// keeps it for later calls.
package appcore;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

public class AppCore {
    private static AppCore instance;
    public final Components components = new Components();

    public static synchronized AppCore initializeApp() {
        if (instance == null) {
            instance = new AppCore();
        }
        return instance;
    }

    public static synchronized AppCore getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default AppCore is not initialized in this process. Call initializeApp() first.");
        }
        return instance;
    }

    /** checkNotDeleted: this app is never deleted. */
    public void ensureActive() {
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
