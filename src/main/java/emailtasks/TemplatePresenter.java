/*
 * Holds only the Callback contract; implementers receive a timestamp along with the status.
 */
package emailtasks;

import premium.PremiumStatus;

/**
 * Delivers the user's status to the history screen.
 */
public class TemplatePresenter {

    public interface Callback {
        void onTemplateLoaded(long timestamp, PremiumStatus status);
    }
}
