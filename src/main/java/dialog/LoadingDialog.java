package dialog;

import android.app.Activity;
import android.graphics.Color;

import g2.c_2;

/**
 * The modal progress dialog of the result screen, on the same spinner dialog as
 * AppHelper.showLoadingDialog.
 */
public class LoadingDialog extends c_2 {

    public LoadingDialog(Activity activity) {
        super(builder(activity), null);
    }

    private static c_2.b_2 builder(Activity activity) {
        c_2.b_2 builder = new c_2.b_2(activity);
        builder.d = 100;
        builder.b = Color.WHITE;
        builder.e = "Please wait...";
        builder.c = Color.DKGRAY;
        return builder;
    }
}
