/*
 * Runs AppInitializer discovery on hand-built metadata bundles. A key whose value is
 * "androidx.startup" names an initializer class, and every other entry is ignored. Initialization
 * visits dependencies() first and stores each result in createdComponents. Later calls return the
 * stored result instead of creating again. The static created list records the order of create
 * calls, a self-dependency must end in a cycle error, and an unknown class name must end in a
 * StartupException.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * Static, so that initializers built by reflection can write to it. The test that reads it
     * clears it first.
     */
    static final List<String> created = new ArrayList<>();

    public static class Base implements Initializer<String> {
        @Override
        public String create(Context context) {
            created.add("base");
            return "base of " + context.getPackageName();
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.emptyList();
        }
    }

    public static class Feature implements Initializer<Integer> {
        @Override
        public Integer create(Context context) {
            created.add("feature");
            return 7;
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(Base.class);
        }
    }

    /**
     * Lists itself as its own dependency, so resolving it meets a class that is still being
     * initialized.
     */
    public static class Loop implements Initializer<Object> {
        @Override
        public Object create(Context context) {
            return this;
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(Loop.class);
        }
    }

    private static Bundle metaData(String key) {
        Bundle metaData = new Bundle();
        // Only this value marks the key as an initializer class name. The second entry has another
        // value and must be skipped, not loaded as a class.
        metaData.putString(key, "androidx.startup");
        metaData.putString("some.other.Setting", "value");
        return metaData;
    }

    @Test
    public void runsTheInitializerNamedInTheMetadataAfterItsDependency() {
        created.clear();
        AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());
        initializer.discoverInitializers(metaData(Feature.class.getName()));

        // Only Feature is named, yet Base is created first because Feature depends on it.
        assertEquals(List.of("base", "feature"), created);
        assertEquals(7, initializer.createdComponents.get(Feature.class));
        // The result contains the package name of the context it was given, which shows the
        // application context is passed down to dependencies.
        assertEquals("base of com.app.academic.writer", initializer.createdComponents.get(Base.class));
        // Even with a fresh visiting set, the stored 7 comes back. created stays at two entries,
        // so create did not run again.
        assertEquals(7, (int) initializer.initialize(Feature.class, new java.util.HashSet<>()));
        assertEquals(2, created.size());
    }

    @Test
    public void cycleAndMissingClassEndInStartupException() {
        AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());
        try {
            initializer.discoverInitializers(metaData(Loop.class.getName()));
            fail();
        } catch (StartupException e) {
            // The cycle error arrives as the cause of the StartupException and ends with "Cycle
            // detected.".
            assertTrue(e.getCause().getMessage().endsWith("Cycle detected."));
        }
        try {
            initializer.discoverInitializers(metaData("no.such.Initializer"));
            fail();
        } catch (StartupException e) {
            // An unloadable class name is wrapped the same way, with ClassNotFoundException as the
            // cause.
            assertTrue(e.getCause() instanceof ClassNotFoundException);
        }
    }
}
