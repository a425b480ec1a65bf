/*
 * Plain mutable record with public fields and no logic; plan callbacks such as
 * BillingManager.onPlanInfoLoaded pass it around.
 */
package billing;

/**
 * The user's plan record: the messages left to generate, whether the limit is reached, and the user
 * id it belongs to.
 */
public class PlanInfo {
    public int userId;
    public int messageCount;
    public boolean limitReached;
    /** The plan bought (its product id and type, "inapp" or "subs") and the messages it grants. */
    public String productId;
    public String productType;
    public int creditCount;
}
