/*
 * Response record of a started run: its id, its thread and its status.
 */
package responses;

/**
 * The run the server started on a thread; status is queued at first.
 */
public class RunResponse {
    public String id;
    public String thread_id;
    public String status;
}
