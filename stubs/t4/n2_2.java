package t4;

import android.content.Context;

import initialization.SdkInitListener;

/** Stand-in for Google Mobile Ads' task that starts the SDK on an executor. */
public class n2_2 implements Runnable {
    public final r2_2 settings;
    public final Context context;
    public final SdkInitListener listener;

    public n2_2(r2_2 settings, Context context, SdkInitListener listener) {
        this.settings = settings;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        settings.d(context);
    }
}
