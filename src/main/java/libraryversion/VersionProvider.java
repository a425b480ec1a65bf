/*
 * Single-method interface; the caller supplies the Context on each call.
 */
package libraryversion;

import android.content.Context;

/** Reads a library's version from the app's context. */
public interface VersionProvider {
    String getVersion(Context context);
}
