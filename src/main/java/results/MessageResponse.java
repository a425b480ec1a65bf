/*
 * Response record of one message, with its thread, role, text and creation time.
 */
package results;

/**
 * One message of a thread: the user's (role "user") or the assistant's answer (role "assistant").
 */
public class MessageResponse {
    public String id;
    public String thread_id;
    public String role;
    public String content;
    public long created_at;
}
