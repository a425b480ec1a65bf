/*
 * Request body naming the thread and the assistant to run on it.
 */
package requests;

/**
 * Starts a run of the assistant on a thread (assCR/api.create.run).
 */
public class RunRequest {
    public String threadId;
    public String assistantId;
}
