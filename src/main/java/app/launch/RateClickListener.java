/*
 * Sends the user from the result screen's rate dialog to the app's store page, logging the press
 * first.
 */
package app.launch;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lib.chat.gpt.main.activity.AIResultActivity;

import analytics.Analytics;

/**
 * The rate dialog's positive button: opens the app's page in the store app.
 */
public final class RateClickListener implements DialogInterface.OnClickListener {

    public final AIResultActivity activity;

    public RateClickListener(AIResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Analytics.logEvent(0, "", "", "event_app_ai_result_rate_us_pressed");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // When no app handles the market scheme, startActivity throws and a toast is shown
            // instead; the event above is still logged.
            Toast.makeText(activity, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
