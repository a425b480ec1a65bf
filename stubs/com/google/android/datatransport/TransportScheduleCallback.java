// Stand-in for the data transport's TransportScheduleCallback (not served): told when a send was scheduled,
// with the error, or null on success.
package com.google.android.datatransport;

public interface TransportScheduleCallback {
    void onSchedule(Exception error);
}
