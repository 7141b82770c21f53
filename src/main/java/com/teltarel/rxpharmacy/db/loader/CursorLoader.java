/*
 * Builds a cursor in the background through the subclass's buildCursor, counts it to fill its
 * window, and ties it to getNotificationUri. A change posted on that URI reaches the observer and
 * forces a reload. A null cursor is returned as it is, without an observer or URI.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Base of the list loaders that deliver a Cursor. The framework CursorLoader keeps, delivers and
 * closes the cursors; this class builds them from the database and reloads on a change posted on
 * getNotificationUri.
 */
public abstract class CursorLoader extends android.content.CursorLoader {
    private final ForceLoadContentObserver observer = new ForceLoadContentObserver();

    public CursorLoader(Context context) {
        super(context);
    }

    protected abstract Uri getNotificationUri();

    protected abstract Cursor buildCursor();

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = buildCursor();
        if (cursor != null) {
            // Fills the window here, off the main thread.
            cursor.getCount();
            // Without this, a change to the cursor's content would not reach onContentChanged, so
            // the loader would not reload.
            cursor.registerContentObserver(observer);
            // Changes posted on this URI through the content resolver notify the cursor's
            // observers, including the one registered above.
            cursor.setNotificationUri(getContext().getContentResolver(), getNotificationUri());
        }
        return cursor;
    }
}
