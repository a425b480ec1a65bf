/*
 * Request body holding only the assistant's name.
 */
package requests;

/**
 * Creates a chat assistant (assCA/api.create.assistance): the name the user gave it.
 */
public class AssistantRequest {
    public String name;
}
