/*
 * Holds only the Callback contract; implementers receive a timestamp along with the plan.
 */
package emailtasks;

import billing.PlanInfo;

/**
 * Delivers the user's plan to the history screen.
 */
public class DetailPresenter {

    public interface Callback {
        void onEmailDetailLoaded(long timestamp, PlanInfo plan);
    }
}
