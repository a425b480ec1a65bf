package review;

import android.util.Log;

/**
 * Stand-in for the Play in-app review library's service client (not served here). There is no Play
 * Store review service on this machine: the service runs each request at once and a review flow
 * request fails, so the app shows its own rate dialog.
 */
public class ReviewClient {
    public static final Logger LOG = new Logger();

    public final String packageName;
    public final Service service = new Service();

    public ReviewClient(String packageName) {
        this.packageName = packageName;
    }

    public static class Logger {
        public void log(int priority, String format, Object[] args) {
            Log.println(priority, "ReviewClient", String.format(format, args));
        }
    }

    public static class Service {
        public void post(Runnable request) {
            request.run();
        }
    }
}
