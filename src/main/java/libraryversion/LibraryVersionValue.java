/*
 * Concrete LibraryVersion holding a non-null name and version, with value equality against any
 * LibraryVersion.
 */
package libraryversion;

import java.util.Objects;

import javax.annotation.Nonnull;

public final class LibraryVersionValue extends LibraryVersion {
  public LibraryVersionValue(String libraryName, String version) {
    // Null arguments fail at once, with messages naming the missing field.
    Objects.requireNonNull(libraryName, "Null libraryName");
    this.libraryName = libraryName;
    Objects.requireNonNull(version, "Null version");
    this.version = version;
  }
  public final String libraryName;
  public final String version;

  @Override
  @Nonnull
  public String libraryName() {
    return libraryName;
  }

  @Override
  @Nonnull
  public String version() {
    return version;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Comparison goes through the accessors, so any LibraryVersion implementation with the same
    // name and version counts as equal.
    if (obj instanceof LibraryVersion) {
      LibraryVersion another = (LibraryVersion) obj;
      return libraryName.equals(another.libraryName()) && version.equals(another.version());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is folded in by multiply-then-xor with 1000003: starting from 1, h = ((1 *
    // 1000003) ^ nameHash) * 1000003 ^ versionHash, with int overflow wrapping.
    h *= 1000003;
    h ^= this.libraryName.hashCode();
    h *= 1000003;
    h ^= this.version.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "LibraryVersion{"
        + "libraryName=" + libraryName + ", "
        + "version=" + version
        + "}";
  }
}
