package t4;

import java.util.ArrayList;

import initialization.SdkInitListener;

/** Stand-in for Google Mobile Ads' start-completion callback: marks the SDK started, calls the listeners. */
public class q2_2 {
    public final r2_2 settings;

    public q2_2(r2_2 settings) {
        this.settings = settings;
    }

    public void a() {
        ArrayList<SdkInitListener> waiting;
        synchronized (settings.b) {
            settings.d = false;
            settings.e = true;
            waiting = new ArrayList<>(settings.c);
            settings.c.clear();
        }
        for (SdkInitListener listener : waiting) {
            listener.onInitialized(settings.a());
        }
    }
}
