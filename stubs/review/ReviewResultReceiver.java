package review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import tasks.ResultSource;

/**
 * Stand-in for the Play in-app review library's receiver of the review flow's end (not served
 * here): completes the source.
 */
public class ReviewResultReceiver extends ResultReceiver {
    public final ResultSource<Void> source;

    public ReviewResultReceiver(Handler handler, ResultSource<Void> source) {
        super(handler);
        this.source = source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        source.setResult(null);
    }
}
