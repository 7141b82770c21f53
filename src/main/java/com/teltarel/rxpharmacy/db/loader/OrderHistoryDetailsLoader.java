/*
 * Loads the details of one order by id. The id is final and set at construction.
 * notifyOrderHistoryDetailsChanged signals the URI from getUri, which every instance shares, so
 * one notification reloads every details loader.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.OrderHistoryQueries;
import com.teltarel.rxpharmacy.model.OrderDetails;

public class OrderHistoryDetailsLoader extends ContentLoader<OrderDetails> {
    private final String orderId;

    private static final Uri orderHistoryDetailsUri = Uri.parse("content://com.teltarel.a1532642286.loader/orderHistoryDetails");

    public OrderHistoryDetailsLoader(Context context, String orderId) {
        super(context);
        this.orderId = orderId;
    }

    @Override
    protected Uri getUri() {
        return orderHistoryDetailsUri;
    }

    public static void notifyOrderHistoryDetailsChanged(Context context) {
        context.getContentResolver().notifyChange(orderHistoryDetailsUri, null);
    }

    @Override
    public OrderDetails loadInBackground() {
        Context context = getContext().getApplicationContext();
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getReadableDatabase();
        // Returns whatever OrderHistoryQueries gives for the id, with no further processing.
        return OrderHistoryQueries.getOrderDetails(database, orderId);
    }
}
