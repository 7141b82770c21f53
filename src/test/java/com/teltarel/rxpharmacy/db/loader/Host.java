/*
 * Test support for the loader tests and the example. It reaches the app's database through the
 * helper singleton, wipes and seeds rows with raw SQL, drains cursors into string lists, starts
 * loaders under fresh ids and pumps the Robolectric main looper until a condition holds. Each
 * method calls database() anew rather than caching it.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.teltarel.rxpharmacy.db.DatabaseHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The host app's part in the tests and the example: it writes the rows that the loaders read, starts
 * loaders through a LoaderManager and waits for what they deliver.
 */
final class Host {
    /**
     * Static and never reset, so ids keep rising across tests in one JVM. initLoader given an id
     * already in use would keep the loader already registered under it instead of the one passed
     * in.
     */
    private static int nextLoaderId;

    private Host() {
    }

    static SQLiteDatabase database() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    // Deletes every row: the helper keeps its database from one test to the next.
    static void clear() {
        // Tables are listed from sqlite_master, leaving out SQLite's own tables and
        // android_metadata, so the schema stays and only rows are removed.
        try (Cursor cursor = database().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite%' AND name != 'android_metadata'", null)) {
            while (cursor.moveToNext()) {
                database().delete(cursor.getString(0), null, null);
            }
        }
    }

    static void insert(String table, String columns, Object... values) {
        // Builds one placeholder per value, so three values give "?, ?, ?". Values must match the
        // column list in count and order. With no values, repeat gets -1 and throws.
        database().execSQL("INSERT INTO " + table + " (" + columns + ") VALUES (?" + ", ?".repeat(values.length - 1) + ")", values);
    }

    static List<String> column(Cursor cursor, String column) {
        List<String> values = new ArrayList<>();
        // Closes the cursor it was given, so a caller must not use that cursor afterwards.
        try (cursor) {
            while (cursor.moveToNext()) {
                // Throws if the column is missing from the result.
                values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
            }
        }
        return values;
    }

    static <T> void start(LoaderManager loaderManager, Loader<T> loader, Consumer<T> onLoadFinished) {
        // onCreateLoader hands back the given loader unchanged. onLoadFinished runs once per
        // delivery, so after a notify the consumer is called again.
        loaderManager.initLoader(nextLoaderId++, null, new LoaderManager.LoaderCallbacks<T>() {
            @Override
            public Loader<T> onCreateLoader(int id, Bundle args) {
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<T> finished, T data) {
                onLoadFinished.accept(data);
            }

            @Override
            public void onLoaderReset(Loader<T> reset) {
            }
        });
    }

    // Runs the main looper, where the loaders deliver, until done or for five seconds.
    static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms make the five seconds. On timeout it returns without failing, so
        // callers must check the condition themselves.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
