/*
 * Handles a failed review flow result by printing the exception's stack trace, with no further
 * action.
 */
package app.launch;

import com.lib.chat.gpt.main.activity.AIResultActivity;

import com.google.android.gms.tasks.OnFailureListener;

public class ReviewFailureListener implements OnFailureListener {

    public ReviewFailureListener(AIResultActivity activity) {
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }
}
