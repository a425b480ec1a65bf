package app.launch;

import com.lib.chat.gpt.main.activity.AIResultActivity;

import tasks.FailureListener;

public class ReviewFailureListener implements FailureListener {

    /**
     * The activity argument is ignored.
     */
    public ReviewFailureListener(AIResultActivity activity) {
    }

    @Override
    public void onFailure(Exception e) {
        // Failures are only printed; the user sees nothing.
        e.printStackTrace();
    }
}
