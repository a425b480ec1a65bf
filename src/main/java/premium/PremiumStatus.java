/*
 * Plain two-field record, written to and read from JSON with Gson by field name.
 */
package premium;

/**
 * The user's status, stored as JSON (PrefsHelper) and in the settings record: whether the user is
 * premium, and the user id the plan (PlanInfo) and history records are kept under.
 */
public class PremiumStatus {
    public int userId;
    public boolean isPremium;
}
