package w5;

import android.util.Log;

/** Stand-in for Google Mobile Ads' logger. */
public class vf0 {
    public static void b(String message) {
        Log.d("Ads", message);
    }

    public static void h(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
