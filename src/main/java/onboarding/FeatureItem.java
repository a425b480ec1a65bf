/*
 * Single-field row model with no logic.
 */
package onboarding;

/** One line of the onboarding feature list. */
public class FeatureItem {
    public String title;
}
