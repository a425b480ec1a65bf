/*
 * Preconfigures ACProgressFlower with a white spinner, a dark grey fade and fixed "Please wait..."
 * text, so screens create it with just an activity.
 */
package dialog;

import android.app.Activity;
import android.graphics.Color;

import cc.cloudist.acplibrary.ACProgressFlower;

/**
 * The modal progress dialog of the result screen, on the same spinner dialog as
 * AppHelper.showLoadingDialog.
 */
public class LoadingDialog extends ACProgressFlower {

    public LoadingDialog(Activity activity) {
        // The builder is made in a static helper because nothing may run before the super call.
        super(builder(activity), null);
    }

    private static ACProgressFlower.Builder builder(Activity activity) {
        ACProgressFlower.Builder builder = new ACProgressFlower.Builder(activity);
        builder.direction = 100;
        builder.themeColor = Color.WHITE;
        builder.text = "Please wait...";
        builder.fadeColor = Color.DKGRAY;
        return builder;
    }
}
