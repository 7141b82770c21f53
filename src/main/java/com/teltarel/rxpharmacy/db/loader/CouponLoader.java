/*
 * Loads the coupons for the current app settings into a Coupons holder. notifyCouponChanged
 * signals the same URI that getUri reports, and RxDataLoader.notifyRxDataChanged calls it as well.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.RxQueries;
import com.teltarel.rxpharmacy.model.AppSettings;
import com.teltarel.rxpharmacy.model.Coupons;

public class CouponLoader extends ContentLoader<Coupons> {
    private static final Uri couponUri = Uri.parse("content://com.teltarel.a1532642286.loader/coupon");

    public CouponLoader(Context context) {
        super(context);
    }

    @Override
    protected Uri getUri() {
        return couponUri;
    }

    public static void notifyCouponChanged(Context context) {
        context.getContentResolver().notifyChange(couponUri, null);
    }

    @Override
    public Coupons loadInBackground() {
        // Created first so that callers get a non-null Coupons even when there are no settings; in
        // that case its coupon list is left unset.
        Coupons result = new Coupons();
        Context context = getContext().getApplicationContext();
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getReadableDatabase();
        AppSettings appSettings = RxQueries.getAppSettings(database);
        if (appSettings == null) {
            return result;
        }

        result.setCoupons(RxQueries.getCoupons(database, appSettings));
        return result;
    }
}
