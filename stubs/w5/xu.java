package w5;

import android.content.Context;

/** Stand-in for Google Mobile Ads' flags: Y7 (start on a background thread) is off. */
public class xu {
    public static final xu Y7 = new xu(Boolean.FALSE);

    public final Object value;

    public xu(Object value) {
        this.value = value;
    }

    /** Loads the flags; the stand-in keeps its defaults. */
    public static void c(Context context) {
    }
}
