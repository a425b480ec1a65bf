/*
 * Tests the user-agent string built from registered library versions. A ComponentContainer stub
 * hands the component a fixed set of versions. The provider joins them as name/version pairs
 * separated by spaces, then appends whatever the shared VersionRegistry holds at the time of the
 * call. The registry's list is changed only while holding its lock.
 */
package libraryversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;

import com.google.firebase.components.ComponentContainer;

public class UserAgentProviderTest {
    /** The container the component runtime hands in: the given libraries, no Context on the JVM. */
    private static ComponentContainer container(Set<LibraryVersion> libraries) {
        return new ComponentContainer() {
            @Override
            public <T> T get(Class<T> type) {
                // Every type gets null because no Context exists on the JVM; the factory's lambda
                // ignores its argument.
                return null;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> Set<T> setOf(Class<T> type) {
                // The same set is returned for any requested type, which is why the cast is
                // unchecked.
                return (Set<T>) libraries;
            }
        };
    }

    @Test
    public void userAgentListsTheRegisteredVersions() {
        Set<LibraryVersion> libraries = new LinkedHashSet<>();
        libraries.add((LibraryVersion) new LibraryVersionFactory("fire-core", context -> "20.1").create(container(libraries)));
        libraries.add(new LibraryVersionValue("fire-perf", "1.0"));

        UserAgentProvider provider = (UserAgentProvider) LibraryVersionComponent.INSTANCE.create(container(libraries));
        synchronized (VersionRegistry.instance.libraryVersions) {
            // The registry is shared, so it is emptied first to make the expected string depend
            // only on this test.
            VersionRegistry.instance.libraryVersions.clear();
        }
        assertEquals("fire-core/20.1 fire-perf/1.0", provider.getUserAgent());

        synchronized (VersionRegistry.instance.libraryVersions) {
            VersionRegistry.instance.libraryVersions.add(new LibraryVersionValue("kotlin", "1.8.21"));
        }
        assertEquals("fire-core/20.1 fire-perf/1.0 kotlin/1.8.21", provider.getUserAgent());
        // With no component versions, the registry part still begins with its separating space.
        assertEquals(" kotlin/1.8.21", new UserAgentProvider(Collections.emptySet(), VersionRegistry.instance).getUserAgent());
    }

    @Test
    public void versionsCompareByValueAndRefuseNull() {
        assertEquals(new LibraryVersionValue("a", "1"), new LibraryVersionValue("a", "1"));
        assertEquals(new LibraryVersionValue("a", "1").hashCode(), new LibraryVersionValue("a", "1").hashCode());
        assertNotEquals(new LibraryVersionValue("a", "1"), new LibraryVersionValue("a", "2"));
        try {
            new LibraryVersionFactory("fire-core", (Context context) -> null).create(container(Collections.emptySet()));
            fail();
        } catch (NullPointerException e) {
            // A factory whose extractor returns null fails in create with a NullPointerException
            // carrying this message.
            assertEquals("Null version", e.getMessage());
        }
    }
}
