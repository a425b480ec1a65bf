/*
 * Builds a UserAgentProvider from every LibraryVersion in the container, together with one
 * process-wide VersionRegistry created on first use.
 */
package libraryversion;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

public final class LibraryVersionComponent implements ComponentFactory {
  public static final LibraryVersionComponent INSTANCE = new LibraryVersionComponent();

  @Override
  public final Object create(final ComponentContainer container) {
    final Set<LibraryVersion> libraryVersions = container.setOf(LibraryVersion.class);
    // lazily creates the shared registry
    VersionRegistry registry = VersionRegistry.instance;
    if (registry == null) {
      synchronized (VersionRegistry.class) {
        // Re-reading inside the lock means two racing threads still create only one registry, and
        // the volatile field makes the write visible to both.
        registry = VersionRegistry.instance;
        if (registry == null) {
          registry = new VersionRegistry();
          VersionRegistry.instance = registry;
        }
      }
    }
    return new UserAgentProvider(libraryVersions, registry);
  }
}
