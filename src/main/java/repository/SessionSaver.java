/*
 * Reads and writes the single session row of each user id, directly and on the calling thread.
 * LoadSessionTask queries by user id and always calls back. It passes a PlanInfo holding only the
 * user id, count and limit flag, or null when the user has no row. SaveSessionTask writes all
 * three columns at once.
 */
package repository;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import billing.PlanInfo;

/**
 * The user's plan session (table session): the messages left and whether the limit is reached. A
 * user without a session (null) counts with the free count in PrefsHelper.
 */
public class SessionSaver {

    public interface Callback {
        void onPlanLoaded(long id, PlanInfo result);
    }

    public final Activity activity;
    public final Callback callback;

    public SessionSaver(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public class LoadSessionTask {
        public final int userId;

        public LoadSessionTask(int userId) {
            this.userId = userId;
        }

        public void execute() {
            PlanInfo session = null;
            try (Cursor cursor = AppDatabase.getInstance(activity).getReadableDatabase().rawQuery(
                    "SELECT message_count, limit_reached FROM session WHERE user_id = ?",
                    new String[]{String.valueOf(userId)})) {
                if (cursor.moveToFirst()) {
                    session = new PlanInfo();
                    session.userId = userId;
                    session.messageCount = cursor.getInt(0);
                    // limit_reached is stored as 0 or 1, so any non-zero value reads as true.
                    session.limitReached = cursor.getInt(1) != 0;
                }
            }
            // The callback's id argument is the user id, not a task or row id.
            callback.onPlanLoaded(userId, session);
        }
    }

    public class SaveSessionTask {
        public final boolean limitReached;
        public final int messageCount;
        public final int userId;

        public SaveSessionTask(boolean limitReached, int messageCount, int userId) {
            this.limitReached = limitReached;
            this.messageCount = messageCount;
            this.userId = userId;
        }

        public void execute() {
            ContentValues values = new ContentValues();
            values.put("user_id", userId);
            values.put("message_count", messageCount);
            values.put("limit_reached", limitReached ? 1 : 0);
            // CONFLICT_REPLACE overwrites the user's existing row, so the saved count replaces the
            // old one rather than adding to it: a row holding 5 that is saved again with 4 holds
            // 4.
            AppDatabase.getInstance(activity).getWritableDatabase()
                    .insertWithOnConflict("session", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
