/*
 * Writes one history row per result straight into the shared AppDatabase, on the calling thread. A
 * SaveHistoryTask holds the type, subject, content and user id, and execute inserts them with the
 * current time. The database assigns the row id.
 */
package repository;

import android.app.Activity;
import android.content.ContentValues;

import java.util.List;

import historydata.HistoryItem;

/**
 * Saves each result to the history table (the result type, the subject asked, the content and the
 * user), which the history tab lists.
 */
public class HistorySaver {

    public interface Callback {
        void onHistoryLoaded(long id, List<HistoryItem> result);
    }

    public final Activity activity;
    public final Callback callback;

    public HistorySaver(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public class SaveHistoryTask {
        public final int type;
        public final String subject;
        public final String content;
        public final int userId;

        public SaveHistoryTask(int type, String subject, String content, int userId) {
            this.type = type;
            this.subject = subject;
            this.content = content;
            this.userId = userId;
        }

        public void execute() {
            ContentValues values = new ContentValues();
            values.put("template", type);
            values.put("query", subject);
            values.put("content", content);
            values.put("user_id", userId);
            // The time is taken when execute runs, not when the task was built, so a task executed
            // later gets the later time.
            values.put("created_at", System.currentTimeMillis());
            // Each call adds a new row; running the same task twice stores two entries.
            AppDatabase.getInstance(activity).getWritableDatabase().insert("history", null, values);
        }
    }
}
