/*
 * Creates the SQLite schema on first open and hands out one shared open helper per process. Child
 * tables carry a settings_id or account_id that the query classes match against the id of the
 * app_settings or account row they read. The static readAll and readFirst let those classes turn a
 * cursor into models, and both always close the cursor they are given.
 */
package com.teltarel.rxpharmacy.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * The app's database. The loaders only read it: the rest of the app writes the rows.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "rxpharmacy.db";
    /**
     * The framework compares this with the version stored in the database file and calls onUpgrade
     * when this one is higher.
     */
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context outlives any activity, so the process-wide instance holds no
            // reference to a screen that has been destroyed.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // App settings, and what is stored under them.
        db.execSQL("CREATE TABLE app_settings (id TEXT PRIMARY KEY NOT NULL, primary_color INTEGER, secondary_color INTEGER, current_location_id TEXT)");
        // Only app_settings and account have primary keys and no table has other constraints, so
        // duplicate rows can exist and the single-row queries return whichever match SQLite yields
        // first.
        db.execSQL("CREATE TABLE location (id TEXT, settings_id TEXT, name TEXT)");
        db.execSQL("CREATE TABLE coupon (id TEXT, settings_id TEXT)");
        db.execSQL("CREATE TABLE promotion (id TEXT, settings_id TEXT)");
        db.execSQL("CREATE TABLE store_details (settings_id TEXT, name TEXT)");
        db.execSQL("CREATE TABLE store_extra (settings_id TEXT, name TEXT, value TEXT)");
        // The account, and what is stored under it. A stored refill confirmation item belongs to
        // the confirmation of confirmation_prescription_id and refills prescription_id.
        db.execSQL("CREATE TABLE account (id TEXT PRIMARY KEY NOT NULL)");
        db.execSQL("CREATE TABLE account_details (account_id TEXT, name TEXT)");
        db.execSQL("CREATE TABLE prescription (id TEXT, account_id TEXT, branch_id TEXT)");
        db.execSQL("CREATE TABLE refill_confirmation_item (id TEXT, account_id TEXT, confirmation_prescription_id TEXT, prescription_id TEXT)");
        // An INTEGER PRIMARY KEY column aliases rowid and serves as the _id that cursor adapters
        // need; the text id is a separate value.
        db.execSQL("CREATE TABLE order_history (_id INTEGER PRIMARY KEY, id TEXT, account_id TEXT, order_date INTEGER)");
        // Messages.
        db.execSQL("CREATE TABLE conversation (_id INTEGER PRIMARY KEY, id TEXT, account_id TEXT, patient_key TEXT, prescription_id TEXT)");
        db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY, conversation_id TEXT, body TEXT, sent_at INTEGER)");
        db.execSQL("CREATE TABLE inbox_branch_link (branch_id TEXT, url TEXT)");
        // Reminders and the news feed.
        db.execSQL("CREATE TABLE reminder (id TEXT)");
        db.execSQL("CREATE TABLE news_feed_filter (id TEXT)");
        db.execSQL("CREATE TABLE news_feed_article (id TEXT)");
    }

    // Each row of the query as a model, in order; the cursor is closed.
    static <T> ArrayList<T> readAll(Cursor cursor, Function<Cursor, T> model) {
        ArrayList<T> models = new ArrayList<>();
        // The try-with-resources closes the cursor even when the model function throws. The
        // function should read only the current row, because moving the cursor would make the loop
        // skip rows.
        try (cursor) {
            while (cursor.moveToNext()) {
                models.add(model.apply(cursor));
            }
        }
        return models;
    }

    // The query's first row as a model, or null; the cursor is closed.
    static <T> T readFirst(Cursor cursor, Function<Cursor, T> model) {
        try (cursor) {
            // moveToFirst is false for an empty result, so no rows gives null; rows after the
            // first are ignored.
            return cursor.moveToFirst() ? model.apply(cursor) : null;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only the first version of the schema.
    }
}
