/*
 * Writes a chat entry as an ordinary history row, on the calling thread: SaveThreadRunTask fills
 * every column value in its constructor, and execute inserts them unchanged.
 */
package tasks;

import android.app.Activity;
import android.content.ContentValues;

import entities.ChatRun;
import repository.AppDatabase;

/**
 * Saves a chat to the history (table history): the type as its template, the first message
 * as its query and "assistantKey:threadId" as its content, so the history can reopen the chat.
 */
public class ChatHistorySaver {

    public interface Callback {
        void onRunLoaded(long taskId, ChatRun run);
    }

    public final Activity activity;
    public final Callback callback;

    public ChatHistorySaver(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public class SaveThreadRunTask {
        private final ContentValues values = new ContentValues();

        public SaveThreadRunTask(int historyType, String message, String threadKey, int userId) {
            values.put("template", historyType);
            values.put("query", message);
            values.put("content", threadKey);
            values.put("user_id", userId);
            // The time is taken when the task is built, so a later execute keeps the construction
            // time.
            values.put("created_at", System.currentTimeMillis());
        }

        public void execute() {
            // Executing the same task twice inserts two identical rows with separate ids.
            AppDatabase.getInstance(activity).getWritableDatabase().insert("history", null, values);
        }
    }
}
