/*
 * Writes Android log lines under one fixed tag, but only while enabled is true, and enabled starts
 * false. getInstance creates a single shared logger with double-checked locking. Each construction
 * obtains the one shared LoggerHolder under that class's lock.
 */
package app.perflog;

import android.util.Log;

import java.util.Locale;

public class PerfLogger {
    /**
     * Being volatile lets the unlocked first null check see a fully built instance published by
     * another thread.
     */
    public static volatile PerfLogger instance = null;
    public final LoggerHolder logger;
    public boolean enabled = false;

    public PerfLogger() {
        LoggerHolder holder;
        synchronized (LoggerHolder.class) {
            if (LoggerHolder.instance == null) {
                LoggerHolder.instance = new LoggerHolder();
            }
            holder = LoggerHolder.instance;
        }
        logger = holder;
    }

    public static PerfLogger getInstance() {
        if (instance == null) {
            synchronized (PerfLogger.class) {
                if (instance == null) {
                    instance = new PerfLogger();
                }
            }
        }
        return instance;
    }

    public void debug(String message) {
        if (enabled) Log.d("FirebasePerformance", message);
    }

    public void debugFormat(String format, Object... args) {
        // Formatting with Locale.ENGLISH keeps digits and separators the same on every device
        // locale.
        if (enabled) Log.d("FirebasePerformance", String.format(Locale.ENGLISH, format, args));
    }

    public void infoFormat(String format, Object... args) {
        if (enabled) Log.i("FirebasePerformance", String.format(Locale.ENGLISH, format, args));
    }

    public void warn(String message) {
        if (enabled) Log.w("FirebasePerformance", message);
    }

    public void warnFormat(String format, Object... args) {
        if (enabled) Log.w("FirebasePerformance", String.format(Locale.ENGLISH, format, args));
    }

    public void errorFormat(String format, Object... args) {
        if (enabled) Log.e("FirebasePerformance", String.format(Locale.ENGLISH, format, args));
    }
}
