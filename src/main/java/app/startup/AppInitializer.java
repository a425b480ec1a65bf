/*
 * Finds the Initializer classes named in manifest metadata whose value equals a string resource,
 * and creates each one after its dependencies. Each result is cached in createdComponents under
 * its class, so every initializer is created at most once per instance. initialize walks
 * dependencies depth-first and uses a set of classes still being created to detect cycles. One
 * instance is shared through double-checked locking on LOCK.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.app.academic.writer.R;

import util.AppUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A class that globally initializes and holds on {@link Initializer}
 * instances.
 */
public final class AppInitializer {

    public static final Object LOCK = new Object();
    /**
     * Volatile, so a thread that sees it non-null outside the lock also sees the finished
     * constructor's writes.
     */
    public static volatile AppInitializer sInstance;
    /**
     * Holds every class found by discovery; being a set, a class listed twice is initialized once.
     */
    public final Set<Class<? extends Initializer<?>>> initializerClasses;
    /**
     * Maps each initializer class to what its create returned. It is used both as a cache and to
     * skip dependencies that are already built.
     */
    public final Map<Class<?>, Object> createdComponents;
    public final Context context;

    /**
     * Creates an instance of an {@link AppInitializer}.
     *
     * @param context The application context.
     */
    public AppInitializer(Context context) {
        // Stores the application context, not the one passed in, so every initializer gets the
        // same context.
        this.context = context.getApplicationContext();
        this.initializerClasses = new HashSet<>();
        this.createdComponents = new HashMap<>();
    }

    /**
     * Gets an instance of {@link AppInitializer}.
     *
     * @param context The application context.
     */
    public static AppInitializer getInstance(Context context) {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Discovers all the {@link Initializer} classes named in the given
     * metadata and initializes them.
     *
     * @param metaData The metadata containing all the {@link Initializer} instances.
     */
    public void discoverInitializers(Bundle metaData) {
        String startupValue = context.getString(R.string.androidx_startup);
        if (metaData != null) {
            try {
                // One set is shared by the whole discovery pass, so cycle tracking covers nested
                // dependency calls.
                Set<Class<?>> initializing = new HashSet<>();
                for (String key : metaData.keySet()) {
                    // Ensure this metadata field came from App Startup
                    String value = metaData.getString(key, null);
                    if (startupValue.equals(value)) {
                        // A named class that cannot be found aborts discovery with a
                        // StartupException. A class that is found but is not an Initializer is
                        // ignored.
                        Class<?> clazz = Class.forName(key);

                        if (Initializer.class.isAssignableFrom(clazz)) {

                            Class<? extends Initializer<?>> component =
                                    (Class<? extends Initializer<?>>) clazz;

                            initializerClasses.add(component);
                        }
                    }
                }

                // Set iteration order is not fixed, but each component still waits for its
                // dependencies inside initialize.
                for (Class<? extends Initializer<?>> component : initializerClasses) {
                    initialize(component, initializing);
                }

            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    /**
     * Creates the component after its dependencies, reusing components that
     * were already created.
     */
    public final <T> T initialize(Class<? extends Initializer<?>> component, Set<Class<?>> initializing) {
        boolean traceEnabled = AppUtils.isTracing();
        try {
            if (traceEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // Checked before the cache. If A depends on B and B depends on A, initializing A adds
            // A, recursion into B adds B, and B's dependency A is then found here. The resulting
            // exception is wrapped in a StartupException by each enclosing frame's catch.
            if (initializing.contains(component)) {
                String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
                throw new IllegalStateException(message);
            }
            Object result;
            if (!createdComponents.containsKey(component)) {
                initializing.add(component);
                try {
                    // Each initializer needs a no-argument constructor; any reflection failure is
                    // wrapped below.
                    Object instance = component.getDeclaredConstructor().newInstance();
                    Initializer<?> initializer = (Initializer<?>) instance;
                    List<Class<? extends Initializer<?>>> dependencies =
                            initializer.dependencies();

                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> clazz : dependencies) {
                            if (!createdComponents.containsKey(clazz)) {
                                initialize(clazz, initializing);
                            }
                        }
                    }
                    // Runs only after every listed dependency is in createdComponents.
                    result = initializer.create(context);
                    initializing.remove(component);
                    createdComponents.put(component, result);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                // An already created component is returned from the cache without a new instance.
                result = createdComponents.get(component);
            }
            return (T) result;
        } finally {
            // Runs on every exit, including thrown exceptions.
            Trace.endSection();
        }
    }
}
