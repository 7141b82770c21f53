/*
 * Returns a cursor over the current account's order history as a plain ContentLoader result, not
 * through the CursorLoader base that the message and conversation lists use.
 * notifyOrderHistoryChanged signals the URI from getUri.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.OrderHistoryQueries;
import com.teltarel.rxpharmacy.db.UserQueries;

public class OrderHistoryLoader extends ContentLoader<Cursor> {
    private static final Uri orderHistoryUri = Uri.parse("content://com.teltarel.a1532642286.loader/orderHistory");

    public OrderHistoryLoader(Context context) {
        super(context);
    }

    @Override
    protected Uri getUri() {
        return orderHistoryUri;
    }

    public static void notifyOrderHistoryChanged(Context context) {
        context.getContentResolver().notifyChange(orderHistoryUri, null);
    }

    @Override
    public Cursor loadInBackground() {
        Context context = getContext().getApplicationContext();
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getReadableDatabase();
        // The account is read in the same call, so a reload after an account change queries the
        // new account.
        return OrderHistoryQueries.getOrderHistoryCursor(database, UserQueries.getAccount(database));
    }
}
