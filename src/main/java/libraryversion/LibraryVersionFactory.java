package libraryversion;

import android.content.Context;

import c7.o_2;
import c7.p_2;

/** Use this class to convert a {@link VersionProvider} into a {@link p_2}. */
public final class LibraryVersionFactory implements p_2 {

  public final String libraryName;
  public final VersionProvider versionProvider;

  public LibraryVersionFactory(String libraryName, VersionProvider versionProvider) {
    this.libraryName = libraryName;
    this.versionProvider = versionProvider;
  }

  /**
   * Asks the provider for the version on each call, using the container's Context; a null name or
   * version fails with NullPointerException in LibraryVersionValue.
   */
  @Override
  public final Object a(o_2 container) {
    final String libraryName = this.libraryName;
    final String version = versionProvider.getVersion((Context) container.a(Context.class));
    return new LibraryVersionValue(libraryName, version);
  }
}
