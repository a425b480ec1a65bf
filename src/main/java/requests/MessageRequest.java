/*
 * Request body pairing a thread id with the message text.
 */
package requests;

/**
 * Adds the user's message to a thread (assCM/api.create.message).
 */
public class MessageRequest {
    public String threadId;
    public String content;
}
