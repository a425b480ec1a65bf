// Stand-in for Firebase Performance's Timer (the SDK is not served): the wall-clock time of its last reset in
// microseconds (field wallClockMicros) and the microseconds since then (getDurationMicros()).
package com.google.firebase.perf.util;

import java.util.concurrent.TimeUnit;

public class Timer {
    /** Wall-clock microseconds at the last reset. */
    public long wallClockMicros;
    private long startNanos;

    public Timer() {
        reset();
    }

    public void reset() {
        wallClockMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
        startNanos = System.nanoTime();
    }

    public long getDurationMicros() {
        return TimeUnit.NANOSECONDS.toMicros(System.nanoTime() - startNanos);
    }
}
