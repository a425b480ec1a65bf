/*
 * Both tasks start from load, which makes sure a settings row exists before anything reads or
 * updates it. FetchSettingsTask reports that row. UpdateSettingsTask rewrites its premium flag,
 * copies the result as JSON into PrefsHelper and reports it only when asked.
 */
package repository;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import premium.PremiumStatus;
import prefs.PrefsHelper;

/**
 * The user's settings record (table settings): the user id and whether the user is premium. A first
 * start finds none and creates it, for a new user who is not premium, so a load never delivers null.
 */
public class SettingsFetcher {

    public interface Callback {
        void onSettingsLoaded(long id, PremiumStatus result);
    }

    public final Activity activity;
    public final Callback callback;

    public SettingsFetcher(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public class FetchSettingsTask {
        public void execute() {
            PremiumStatus status = load();
            callback.onSettingsLoaded(status.userId, status);
        }
    }

    /**
     * Saves the premium flag, keeps the stored status JSON (PrefsHelper) in step and, when reload
     * is set, hands the updated settings to the callback.
     */
    public class UpdateSettingsTask {
        public final boolean isPremium;
        public final boolean reload;

        public UpdateSettingsTask(boolean isPremium, boolean reload) {
            this.isPremium = isPremium;
            this.reload = reload;
        }

        public void execute() {
            // Loading first creates the row if it is missing, so the update below always has a row
            // to match.
            PremiumStatus status = load();
            status.isPremium = isPremium;
            ContentValues values = new ContentValues();
            values.put("is_premium", isPremium ? 1 : 0);
            AppDatabase.getInstance(activity).getWritableDatabase()
                    .update("settings", values, "user_id = ?", new String[]{String.valueOf(status.userId)});
            // The JSON copy is written even when reload is false.
            new PrefsHelper(activity).savePremiumStatus(new Gson().toJson(status));
            if (reload) {
                callback.onSettingsLoaded(status.userId, status);
            }
        }
    }

    public PremiumStatus load() {
        // Opens the writable database because a missing row is inserted here.
        SQLiteDatabase db = AppDatabase.getInstance(activity).getWritableDatabase();
        PremiumStatus status = new PremiumStatus();
        // With several rows, the lowest user id is taken.
        try (Cursor cursor = db.rawQuery("SELECT user_id, is_premium FROM settings ORDER BY user_id LIMIT 1", null)) {
            if (cursor.moveToFirst()) {
                status.userId = cursor.getInt(0);
                status.isPremium = cursor.getInt(1) != 0;
                return status;
            }
        }
        ContentValues values = new ContentValues();
        values.put("is_premium", 0);
        // Only is_premium is given, so SQLite assigns user_id as the row id, which is 1 on an
        // empty table; insert returns -1 on failure, and that value would then become the user id.
        status.userId = (int) db.insert("settings", null, values);
        return status;
    }
}
