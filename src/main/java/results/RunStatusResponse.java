/*
 * Response record of a run's current status, with the run and thread ids.
 */
package results;

/**
 * The state of a thread's run: queued, in_progress, then completed (or failed).
 */
public class RunStatusResponse {
    public String id;
    public String thread_id;
    public String status;
}
