/*
 * Loads every location plus the currently selected one into a LocationList.
 * notifyLocationListChanged signals the URI that getUri reports. Unlike CouponLoader,
 * PromotionListLoader and the guest and full data loaders, this loader does not stop early when
 * the settings are missing.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.RxQueries;
import com.teltarel.rxpharmacy.model.AppSettings;
import com.teltarel.rxpharmacy.model.Location;
import com.teltarel.rxpharmacy.model.LocationList;

import java.util.ArrayList;

public class LocationListLoader extends ContentLoader<LocationList> {
    private static final Uri locationListUri = Uri.parse("content://com.teltarel.a1532642286.loader/location_list");

    public LocationListLoader(Context context) {
        super(context);
    }

    @Override
    protected Uri getUri() {
        return locationListUri;
    }

    public static void notifyLocationListChanged(Context context) {
        context.getContentResolver().notifyChange(locationListUri, null);
    }

    @Override
    public LocationList loadInBackground() {
        LocationList locationList = new LocationList();
        Context context = getContext().getApplicationContext();
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getReadableDatabase();
        AppSettings appSettings = RxQueries.getAppSettings(database);
        // The settings are passed without a null check; what a missing settings row produces is
        // left to RxQueries.
        ArrayList<Location> locations = RxQueries.getLocations(database, appSettings);
        Location location = RxQueries.getCurrentLocation(database, appSettings);
        locationList.setLocations(locations);
        locationList.setCurrentLocation(location);
        return locationList;
    }
}
