/*
 * Reads and writes table chat_run through AppDatabase, all on the calling thread. SaveRunTask
 * inserts or updates a run. Both load tasks go through load, which picks one matching row and
 * always calls onRunLoaded, with null when nothing matches. Each task is an inner class created
 * through a loader instance.
 */
package loaders;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import entities.ChatRun;
import models.PlanItem;
import repository.AppDatabase;

/**
 * The saved chat runs (table chat_run): SaveRunTask stores one (or updates it, by its thread id);
 * LoadMessagesTask and LoadMessagesByIdTask load the run of a thread or of a history row and hand
 * it, or null, to onRunLoaded, from where the chat fetches its messages.
 */
public class MessageLoader {

    public interface Callback {
        void onPlanItemsLoaded(long taskId, List<PlanItem> planItems);

        void onRunLoaded(long taskId, ChatRun run);
    }

    public final Activity activity;
    public final Callback callback;

    public MessageLoader(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * where is placed into the SQL text, so it must be one of this class's column names; the value
     * itself is bound as a parameter.
     */
    private void load(String where, String arg) {
        ChatRun run = null;
        // Several matching rows resolve to the highest history_id: run_id "t1" on rows 3 and 7
        // yields row 7.
        try (Cursor cursor = AppDatabase.getInstance(activity).getReadableDatabase().rawQuery(
                "SELECT history_id, thread_key, run_id, message, created_at FROM chat_run WHERE " + where
                        + " = ? ORDER BY history_id DESC LIMIT 1", new String[]{arg})) {
            if (cursor.moveToFirst()) {
                run = new ChatRun();
                run.historyId = cursor.getInt(0);
                // thread_key holds assistantKey and run_id holds threadId; SaveRunTask writes the
                // same mapping, so change both together.
                run.assistantKey = cursor.getString(1);
                run.threadId = cursor.getString(2);
                run.message = cursor.getString(3);
                run.createdAt = cursor.getLong(4);
            }
        }
        callback.onRunLoaded(System.currentTimeMillis(), run);
    }

    public class SaveRunTask {
        private final ChatRun run;
        private final boolean update;

        public SaveRunTask(ChatRun run, boolean update) {
            this.run = run;
            this.update = update;
        }

        public void execute() {
            ContentValues values = new ContentValues();
            values.put("thread_key", run.assistantKey);
            values.put("run_id", run.threadId);
            values.put("message", run.message);
            values.put("created_at", run.createdAt);
            SQLiteDatabase db = AppDatabase.getInstance(activity).getWritableDatabase();
            // An update matches rows by run_id and leaves history_id as stored; when no row has
            // that thread it changes nothing.
            if (update) {
                db.update("chat_run", values, "run_id = ?", new String[]{run.threadId});
            } else {
                // A history id of zero or below is left out, so the column takes the table's
                // default.
                if (run.historyId > 0) {
                    values.put("history_id", run.historyId);
                }
                // A row that clashes on a unique constraint is replaced instead of the insert
                // failing.
                db.insertWithOnConflict("chat_run", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }

    public class LoadMessagesTask {
        private final String threadId;

        public LoadMessagesTask(String threadId) {
            this.threadId = threadId;
        }

        public void execute() {
            load("run_id", threadId);
        }
    }

    public class LoadMessagesByIdTask {
        private final int historyId;

        public LoadMessagesByIdTask(int historyId) {
            this.historyId = historyId;
        }

        public void execute() {
            load("history_id", String.valueOf(historyId));
        }
    }
}
