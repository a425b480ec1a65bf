// Stand-in for Firebase Performance's Timer (the SDK is not served), under its obfuscated name: the wall-clock
// time of its last reset in microseconds (field a) and the microseconds since then (a()).
package v8;

import java.util.concurrent.TimeUnit;

public class f_2 {
    /** Wall-clock microseconds at the last reset. */
    public long a;
    private long startNanos;

    public f_2() {
        c();
    }

    /** reset */
    public void c() {
        a = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
        startNanos = System.nanoTime();
    }

    /** getDurationMicros */
    public long a() {
        return TimeUnit.NANOSECONDS.toMicros(System.nanoTime() - startNanos);
    }
}
