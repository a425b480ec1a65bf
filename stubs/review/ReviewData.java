package review;

import android.app.PendingIntent;

/**
 * Stand-in for the Play in-app review library's ReviewInfo (not served here).
 */
public class ReviewData {
    public final PendingIntent confirmationIntent;

    public ReviewData(PendingIntent confirmationIntent) {
        this.confirmationIntent = confirmationIntent;
    }

    public PendingIntent getConfirmationIntent() {
        return confirmationIntent;
    }
}
