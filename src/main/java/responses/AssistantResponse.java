/*
 * Response record of the created assistant; created_at is a number, not text.
 */
package responses;

/**
 * The assistant the server created.
 */
public class AssistantResponse {
    public String id;
    public String name;
    public String model;
    public String instructions;
    public String tools;
    public long created_at;
}
