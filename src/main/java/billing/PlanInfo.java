package billing;

/**
 * The user's plan record: the messages left to generate, whether the limit is reached, and the user
 * id it belongs to.
 */
public class PlanInfo {
    public int userId;
    public int messageCount;
    public boolean limitReached;
}
