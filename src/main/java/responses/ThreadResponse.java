/*
 * Response record of a created thread: its id and creation time.
 */
package responses;

/**
 * The thread the server created.
 */
public class ThreadResponse {
    public String id;
    public long created_at;
}
