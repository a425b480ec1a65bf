// Stand-in for the data transport's TransportScheduleCallback (not served): told when a send was scheduled,
// with the error, or null on success.
package transport;

public interface ScheduleCallback {
    void onScheduled(Exception error);
}
