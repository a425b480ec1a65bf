/*
 * Single shared instance, created lazily by PerfLogger under this class's lock.
 */
package app.perflog;

public class LoggerHolder {
    public static LoggerHolder instance = null;
}
