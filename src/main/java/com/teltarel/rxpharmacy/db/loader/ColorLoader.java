/*
 * Reads the app settings from the database and pushes their primary and secondary colors into the
 * ThemeManager singleton. The loader's result carries no data; applying the colors is its whole
 * effect. notifyColorChanged signals the same URI that getUri reports, so a settings write
 * followed by that call gets the colors applied again.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.common.ThemeManager;
import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.RxQueries;
import com.teltarel.rxpharmacy.model.AppSettings;

public class ColorLoader extends ContentLoader<Void> {
    private static final Uri colorUri = Uri.parse("content://com.teltarel.a1532642286.loader/color");

    public ColorLoader(Context context) {
        super(context);
    }

    @Override
    protected Uri getUri() {
        return colorUri;
    }

    public static void notifyColorChanged(Context context) {
        context.getContentResolver().notifyChange(colorUri, null);
    }

    @Override
    public Void loadInBackground() {
        Context context = getContext().getApplicationContext();
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getReadableDatabase();
        AppSettings appSettings = RxQueries.getAppSettings(database);
        // With no settings row, ThemeManager is left untouched and keeps whatever colors it
        // already had.
        if (appSettings == null) {
            return null;
        }
        ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.setPrimaryColor(appSettings.getPrimaryColor());
        themeManager.setSecondaryColor(appSettings.getSecondaryColor());
        // Both paths return null because the result type is Void; the colors exist only in
        // ThemeManager.
        return null;
    }
}
