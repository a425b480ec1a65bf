/*
 * One SQLiteOpenHelper at version 1 that creates six tables on first open and keeps one shared
 * instance per application context. settings, session and purchase are keyed by user_id, so each
 * holds one row per user. history and chat_run get automatic ids, and assistant is keyed by its
 * server id text.
 */
package repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's saved records in one SQLite database: the user's settings (premium status), the plan
 * session (messages left), the history of results, the chat assistants and the chat runs. The
 * repositories and loaders read and write it with parameters, on the calling thread.
 */
public class AppDatabase extends SQLiteOpenHelper {
    public static final String NAME = "academic_writer.db";
    public static final int VERSION = 1;

    /**
     * Runs in order on first creation only; an existing database at the same version never sees a
     * change made here.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE settings (user_id INTEGER PRIMARY KEY, is_premium INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE session (user_id INTEGER PRIMARY KEY, message_count INTEGER NOT NULL DEFAULT 0,"
                    + " limit_reached INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, template INTEGER NOT NULL DEFAULT 0,"
                    + " query TEXT, content TEXT, user_id INTEGER NOT NULL DEFAULT 0, created_at INTEGER NOT NULL)",
            "CREATE TABLE assistant (id TEXT PRIMARY KEY, name TEXT, model TEXT, capabilities TEXT, tools TEXT,"
                    + " created_at INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE chat_run (history_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_key TEXT, run_id TEXT,"
                    + " message TEXT, created_at INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE purchase (user_id INTEGER PRIMARY KEY, product_id TEXT, product_type TEXT,"
                    + " credit_count INTEGER NOT NULL DEFAULT 0)",
    };

    private static AppDatabase instance;
    private final Context context;

    private AppDatabase(Context context) {
        super(context, NAME, null, VERSION);
        this.context = context;
    }

    /** One helper per application (a new application, as in each test, opens its own). */
    public static synchronized AppDatabase getInstance(Context context) {
        // The stored helper is kept only while its context is the same application context; any
        // other one builds a new helper for that application.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement runs separately because execSQL takes one statement per call.
        for (String statement : SCHEMA) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
