package libraryversion;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

/**
 * LibraryVersion represents data about libraryName and its version value.
 */
@AutoValue
public abstract class LibraryVersion {

  /**
   * Both values must be non-null; they are joined as name/version.
   */
  @Nonnull
  public abstract String libraryName();

  @Nonnull
  public abstract String version();
}
