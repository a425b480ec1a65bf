/*
 * Reads and writes the assistant table through the shared AppDatabase helper, on the calling
 * thread. Both load tasks go through load. Given no id, load picks the newest row; given an id, it
 * picks the row with that exact id. It copies the row's six columns into a PlanData and always
 * calls the callback, with null when no row matched. InsertTask inserts by id and replaces any row
 * already saved under it.
 */
package planloader;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import plandata.PlanData;
import repository.AppDatabase;

/**
 * The saved chat assistants (table assistant): InsertTask saves one; LoadTask and CreateThreadTask
 * load the newest (the partner of a new chat; null when none is saved yet), LoadThreadTask the one
 * with the given id. Each load hands the record to the callback.
 */
public class PlansPresenter {

    public interface Callback {
        void onPlansLoaded(long timestamp, PlanData assistant);
    }

    public final Activity activity;
    public final Callback callback;

    public PlansPresenter(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Runs one of two queries on the same column list, so the column indexes 0 to 5 read below
     * hold for both.
     */
    private void load(String id) {
        SQLiteDatabase db = AppDatabase.getInstance(activity).getReadableDatabase();
        String select = "SELECT id, name, model, capabilities, tools, created_at FROM assistant";
        PlanData data = null;
        // Ties on created_at fall back to rowid, so of two rows saved with the same time the later
        // insert wins.
        try (Cursor cursor = id == null
                ? db.rawQuery(select + " ORDER BY created_at DESC, rowid DESC LIMIT 1", null)
                : db.rawQuery(select + " WHERE id = ?", new String[]{id})) {
            if (cursor.moveToFirst()) {
                data = new PlanData();
                data.id = cursor.getString(0);
                data.name = cursor.getString(1);
                data.model = cursor.getString(2);
                data.capabilities = cursor.getString(3);
                data.tools = cursor.getString(4);
                data.createdAt = cursor.getLong(5);
            }
        }
        // The timestamp is the time of this load, not the record's creation time.
        callback.onPlansLoaded(System.currentTimeMillis(), data);
    }

    public class LoadTask {
        public void execute() {
            load(null);
        }
    }

    /** A new chat: the newest assistant. */
    public class CreateThreadTask extends LoadTask {
    }

    public class LoadThreadTask {
        private final String id;

        public LoadThreadTask(String id) {
            this.id = id;
        }

        public void execute() {
            load(id);
        }
    }

    public class InsertTask {
        private final PlanData data;

        public InsertTask(PlanData data) {
            this.data = data;
        }

        public void execute() {
            ContentValues values = new ContentValues();
            values.put("id", data.id);
            values.put("name", data.name);
            values.put("model", data.model);
            values.put("capabilities", data.capabilities);
            values.put("tools", data.tools);
            values.put("created_at", data.createdAt);
            // CONFLICT_REPLACE makes a second save of the same id replace the earlier row instead
            // of failing on the primary key.
            AppDatabase.getInstance(activity).getWritableDatabase()
                    .insertWithOnConflict("assistant", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
