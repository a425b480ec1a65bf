/*
 * Process-wide set of library versions that UserAgentProvider appends to user agents.
 */
package libraryversion;

import java.util.HashSet;
import java.util.Set;

public class VersionRegistry {

  public static volatile VersionRegistry instance;

  public final Set<LibraryVersion> libraryVersions = new HashSet<>();
}
