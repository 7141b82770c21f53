/*
 * Reads order_history in two ways: as an open cursor for a list, which the caller closes, or as
 * one OrderDetails found by its text id through readFirst.
 */
package com.teltarel.rxpharmacy.db;

import static com.teltarel.rxpharmacy.db.DatabaseHelper.readFirst;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltarel.rxpharmacy.model.Account;
import com.teltarel.rxpharmacy.model.OrderDetails;

/**
 * The account's order history. With no account or order id there is nothing: null.
 */
public class OrderHistoryQueries {
    /**
     * The account's orders, newest first, with the _id column that list adapters need.
     */
    public static Cursor getOrderHistoryCursor(SQLiteDatabase database, Account account) {
        if (account == null) {
            return null;
        }
        // Orders that share an order_date have no set order relative to each other.
        return database.rawQuery("SELECT _id, id, order_date FROM order_history WHERE account_id = ? ORDER BY order_date DESC", new String[]{account.getId()});
    }

    public static OrderDetails getOrderDetails(SQLiteDatabase database, String orderId) {
        if (orderId == null) {
            return null;
        }
        // Only the account check is absent here: any stored order with this id is returned,
        // whichever account it belongs to.
        return readFirst(database.rawQuery("SELECT id FROM order_history WHERE id = ? LIMIT 1", new String[]{orderId}), cursor -> {
            OrderDetails orderDetails = new OrderDetails();
            orderDetails.setId(cursor.getString(0));
            return orderDetails;
        });
    }
}
