/*
 * A single method covers both outcomes, so an implementer cannot tell which one happened.
 */
package adflow;

/** Told when an ad flow has ended, whether the ad was shown or not. */
public interface AdFlowCallback {
    void onAllCompletedOrFailed();
}
