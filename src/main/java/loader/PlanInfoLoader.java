/*
 * Adds no behaviour: the constructor adapts PlanListener to SessionSaver's callback, and PlanTask
 * only forwards the user id.
 */
package loader;

import android.app.Activity;

import billing.PlanInfo;
import repository.SessionSaver;

/**
 * The create screen's name for repository.SessionSaver: PlanTask loads the plan session of the user
 * id and hands it to the PlanListener (null when the user has none).
 */
public class PlanInfoLoader extends SessionSaver {

    public interface PlanListener {
        void onPlanLoaded(long token, PlanInfo plan);
    }

    public PlanInfoLoader(Activity activity, PlanListener listener) {
        // The method reference evaluates listener immediately, so a null listener throws
        // NullPointerException here.
        super(activity, listener::onPlanLoaded);
    }

    public class PlanTask extends LoadSessionTask {
        public PlanTask(int userId) {
            super(userId);
        }
    }
}
