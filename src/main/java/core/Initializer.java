/*
 * Stores the given label in the static source field, replacing any earlier one, and writes it to
 * the debug log.
 */
package core;

import android.content.Context;
import android.util.Log;

/** The start-up step MyApplication runs: notes where the app was started from. */
public class Initializer {
    public static String source;

    public static void init(Context context, String from) {
        source = from;
        Log.d("Initializer", "init from " + from);
    }
}
