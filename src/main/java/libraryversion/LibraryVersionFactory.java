/*
 * Adapts a VersionProvider into a component factory. On each create call it asks the provider for
 * a version using the container's Context and pairs it with the fixed library name.
 */
package libraryversion;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** Use this class to convert a {@link VersionProvider} into a {@link ComponentFactory}. */
public final class LibraryVersionFactory implements ComponentFactory {

  public final String libraryName;
  public final VersionProvider versionProvider;

  public LibraryVersionFactory(String libraryName, VersionProvider versionProvider) {
    this.libraryName = libraryName;
    this.versionProvider = versionProvider;
  }

  @Override
  public final Object create(ComponentContainer container) {
    // A null version from the provider makes the LibraryVersionValue constructor throw
    // NullPointerException.
    final String version = versionProvider.getVersion(container.get(Context.class));
    return new LibraryVersionValue(libraryName, version);
  }
}
