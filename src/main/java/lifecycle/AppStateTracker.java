/*
 * Holds only the InitCallback contract, with no state or methods.
 */
package lifecycle;

/** The app's start state; an InitCallback is what runs once the app has started. */
public final class AppStateTracker {
    public interface InitCallback {
        void initialize();
    }
}
