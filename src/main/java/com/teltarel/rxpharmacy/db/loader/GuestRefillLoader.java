/*
 * Gathers what a guest refill needs into one GuestRefill: the app settings, the pending
 * confirmation held by GuestRefillManager, the current location, all locations and the store
 * details. notifyGuestRefillChanged also notifies GuestRefillConfirmationLoader, so both loaders
 * refresh together. RxDataLoader.notifyRxDataChanged reaches both of them through that method.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.RxQueries;
import com.teltarel.rxpharmacy.model.AppSettings;
import com.teltarel.rxpharmacy.model.GuestRefill;
import com.teltarel.rxpharmacy.refill.guest.GuestRefillManager;

public class GuestRefillLoader extends ContentLoader<GuestRefill> {
    private static final Uri guestRefillUri = Uri.parse("content://com.teltarel.a1532642286.loader/guest_refill");

    public GuestRefillLoader(Context context) {
        super(context);
    }

    @Override
    protected Uri getUri() {
        return guestRefillUri;
    }

    public static void notifyGuestRefillChanged(Context context) {
        context.getContentResolver().notifyChange(guestRefillUri, null);
        GuestRefillConfirmationLoader.notifyGuestRefillConfirmationChanged(context);
    }

    @Override
    public GuestRefill loadInBackground() {
        // Returned empty when there is no settings row, because every later query takes the
        // settings as input.
        GuestRefill guestRefill = new GuestRefill();
        Context context = getContext().getApplicationContext();
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getReadableDatabase();

        AppSettings appSettings = RxQueries.getAppSettings(database);
        if (appSettings == null) {
            return guestRefill;
        }

        guestRefill.setAppSettings(appSettings);
        // Taken from the in-memory manager rather than the database, so it reflects whatever the
        // manager holds at load time.
        guestRefill.setRefillConfirmation(GuestRefillManager.getInstance().getRefillConfirmation());
        guestRefill.setCurrentLocation(RxQueries.getCurrentLocation(database, appSettings));

        guestRefill.setLocations(RxQueries.getLocations(database, appSettings));
        guestRefill.setStoreDetails(RxQueries.getStoreDetails(database, appSettings));

        return guestRefill;
    }
}
