/*
 * ContextCompat.getColor returns the resolved ARGB int and applies the context's theme on
 * platforms that support themed colours.
 */
package app.ai.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colour lookup for the forms' dropdown backgrounds. */
public class ColorUtils {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
