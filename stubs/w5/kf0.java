package w5;

import java.util.concurrent.Executor;

/** Stand-in for Google Mobile Ads' executors; both run the task on the calling thread. */
public class kf0 {
    public static final Executor a = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
    public static final Executor b = a;
}
