package app.launch;

import com.lib.chat.gpt.main.activity.DashboardActivity;

public class DashboardFlagResetRunnable implements Runnable {

    public final DashboardActivity activity;

    public DashboardFlagResetRunnable(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Sets isOnBackPressOnceClicked back to false each time this runs.
        activity.isOnBackPressOnceClicked = false;
    }
}
