/*
 * MessageLoader stores assistantKey in column thread_key and threadId in column run_id, so queries
 * must use that mapping.
 */
package entities;

/**
 * A chat conversation kept on the device: the server thread it runs on, the assistant's key, the first message, the history row it belongs to and when it began.
 */
public class ChatRun {
    public String message;
    public String threadId;
    public int historyId;
    public long createdAt;
    public String assistantKey;
}
