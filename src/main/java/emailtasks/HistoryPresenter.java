/*
 * LoadTask.execute reads every history row on the calling thread, turns each into a HistoryItem
 * and hands the full list to the callback with the current time.
 */
package emailtasks;

import android.app.Activity;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import historydata.HistoryItem;
import repository.AppDatabase;

/**
 * Loads the saved results from the history table (written by repository.HistorySaver) and hands
 * them to the callback.
 */
public class HistoryPresenter {

    public interface Callback {
        void showRecords(long timestamp, List<HistoryItem> records);
    }

    public final Activity activity;
    public final Callback callback;

    public HistoryPresenter(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public class LoadTask {
        public void execute() {
            List<HistoryItem> records = new ArrayList<>();
            // With no ORDER BY, rows come in SQLite's own order; try-with-resources closes the
            // cursor even when reading throws.
            try (Cursor cursor = AppDatabase.getInstance(activity).getReadableDatabase().rawQuery(
                    "SELECT id, template, query, content FROM history", null)) {
                while (cursor.moveToNext()) {
                    HistoryItem item = new HistoryItem();
                    item.id = cursor.getLong(0);
                    // Column indexes follow the SELECT list order, so changing one needs the other
                    // changed too.
                    item.template = cursor.getInt(1);
                    item.query = cursor.getString(2);
                    item.content = cursor.getString(3);
                    records.add(item);
                }
            }
            // An empty table still calls back, with an empty list; an exception from the query
            // skips the callback.
            callback.showRecords(System.currentTimeMillis(), records);
        }
    }
}
