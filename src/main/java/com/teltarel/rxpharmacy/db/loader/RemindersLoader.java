/*
 * Loads the stored reminders straight from the database. notifyRemindersChanged signals the URI
 * that getUri reports, and RxDataLoader.notifyRxDataChanged calls it as well, so reminders reload
 * whenever the full app data does.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.MiscQueries;
import com.teltarel.rxpharmacy.model.Reminder;

import java.util.ArrayList;

public class RemindersLoader extends ContentLoader<ArrayList<Reminder>> {
    private static final Uri remindersUri = Uri.parse("content://com.teltarel.a1532642286.loader/reminders");

    public RemindersLoader(Context context) {
        super(context);
    }

    @Override
    protected Uri getUri() {
        return remindersUri;
    }

    public static void notifyRemindersChanged(Context context) {
        context.getContentResolver().notifyChange(remindersUri, null);
    }

    @Override
    public ArrayList<Reminder> loadInBackground() {
        Context context = getContext().getApplicationContext();
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getReadableDatabase();
        // Returns the query result directly; unlike most loaders here, no settings lookup comes
        // first.
        return MiscQueries.getReminders(database);
    }
}
