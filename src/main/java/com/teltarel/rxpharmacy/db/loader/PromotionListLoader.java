/*
 * Loads the promotions for the current app settings. notifyPromotionListChanged signals the URI
 * that getUri reports. RxDataLoader.notifyRxDataChanged does not call it, so a full data refresh
 * does not signal this loader.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.RxQueries;
import com.teltarel.rxpharmacy.model.AppSettings;
import com.teltarel.rxpharmacy.model.Promotion;

import java.util.ArrayList;

public class PromotionListLoader extends ContentLoader<ArrayList<Promotion>> {
    private static final Uri promotionListUri = Uri.parse("content://com.teltarel.a1532642286.loader/promotion_list");

    public PromotionListLoader(Context context) {
        super(context);
    }

    @Override
    protected Uri getUri() {
        return promotionListUri;
    }

    public static void notifyPromotionListChanged(Context context) {
        context.getContentResolver().notifyChange(promotionListUri, null);
    }

    @Override
    public ArrayList<Promotion> loadInBackground() {
        Context context = getContext().getApplicationContext();
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getReadableDatabase();
        AppSettings appSettings = RxQueries.getAppSettings(database);
        // Returns null rather than an empty list when the settings are missing, so callers must
        // handle a null result; CouponLoader returns an empty holder in the same case.
        if (appSettings == null) {
            return null;
        }

        return RxQueries.getPromotions(database, appSettings);
    }
}
