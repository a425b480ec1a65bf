/*
 * Builds a user agent string. The container's library versions are formatted once, at
 * construction, as name/version pairs. Each getUserAgent call then appends the pairs currently
 * held in the shared VersionRegistry, if there are any.
 */
package libraryversion;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class UserAgentProvider implements UserAgentSource {

  public final String baseName;
  public final VersionRegistry versionRegistry;

  public UserAgentProvider(Set<LibraryVersion> libraries, VersionRegistry versionRegistry) {
    this.baseName = formatVersions(libraries);
    this.versionRegistry = versionRegistry;
  }

  @Override
  public String getUserAgent() {
    VersionRegistry registry = this.versionRegistry;
    Set<LibraryVersion> systemLibraries;
    synchronized (registry.libraryVersions) {
      systemLibraries = Collections.unmodifiableSet(registry.libraryVersions);
    }
    // An empty registry returns the base string alone, with no trailing space.
    if (systemLibraries.isEmpty()) {
      return baseName;
    }
    VersionRegistry currentRegistry = this.versionRegistry;
    Set<LibraryVersion> registeredLibraries;
    synchronized (currentRegistry.libraryVersions) {
      registeredLibraries = Collections.unmodifiableSet(currentRegistry.libraryVersions);
    }
    return baseName + ' ' + formatVersions(registeredLibraries);
  }

  /**
   * Pairs are joined by single spaces in the set's iteration order; for example, {a/1, b/2} gives
   * "a/1 b/2", and an empty set gives an empty string.
   */
  public static String formatVersions(Set<LibraryVersion> libraries) {
    StringBuilder result = new StringBuilder();
    Iterator<LibraryVersion> iterator = libraries.iterator();
    while (iterator.hasNext()) {
      LibraryVersion version = iterator.next();
      result.append(version.libraryName())
          .append('/')
          .append(version.version());
      if (iterator.hasNext()) {
        result.append(' ');
      }
    }
    return result.toString();
  }
}
