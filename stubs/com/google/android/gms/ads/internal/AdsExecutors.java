package com.google.android.gms.ads.internal;

import java.util.concurrent.Executor;

/** Stand-in for Google Mobile Ads' executors; both run the task on the calling thread. */
public class AdsExecutors {
    public static final Executor BACKGROUND_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
    public static final Executor BACKGROUND_EXECUTOR = BACKGROUND_THREAD;
}
