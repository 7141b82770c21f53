/*
 * Reads the app_settings row and the rows keyed to it by settings_id. Callers first get an
 * AppSettings from getAppSettings and pass it to the other methods, which use its id as the query
 * argument; getCurrentLocation also uses its currentLocationId. Lists and single models go through
 * DatabaseHelper's readAll and readFirst. getStoreExtras walks its own cursor to build a map and
 * closes it the same way.
 */
package com.teltarel.rxpharmacy.db;

import static com.teltarel.rxpharmacy.db.DatabaseHelper.readAll;
import static com.teltarel.rxpharmacy.db.DatabaseHelper.readFirst;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltarel.rxpharmacy.model.AppSettings;
import com.teltarel.rxpharmacy.model.Coupon;
import com.teltarel.rxpharmacy.model.Location;
import com.teltarel.rxpharmacy.model.Promotion;
import com.teltarel.rxpharmacy.model.StoreDetails;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app settings and what is stored under them. With no settings, a list or map query gives an
 * empty one and the others null.
 */
public class RxQueries {
    public static AppSettings getAppSettings(SQLiteDatabase database) {
        // There is no ORDER BY, so if several settings rows exist, the one returned is whichever
        // SQLite yields first. No rows gives null, and the other methods then return empty or
        // null.
        return readFirst(database.rawQuery("SELECT id, primary_color, secondary_color, current_location_id FROM app_settings LIMIT 1", null), cursor -> {
            AppSettings appSettings = new AppSettings();
            appSettings.setId(cursor.getString(0));
            appSettings.setPrimaryColor(cursor.getInt(1));
            appSettings.setSecondaryColor(cursor.getInt(2));
            appSettings.setCurrentLocationId(cursor.getString(3));
            return appSettings;
        });
    }

    public static ArrayList<Location> getLocations(SQLiteDatabase database, AppSettings appSettings) {
        if (appSettings == null) {
            return new ArrayList<>();
        }
        return readAll(database.rawQuery("SELECT id, name FROM location WHERE settings_id = ?", new String[]{appSettings.getId()}), RxQueries::toLocation);
    }

    public static Location getCurrentLocation(SQLiteDatabase database, AppSettings appSettings) {
        // With no current location id there is nothing to match, so the query is skipped.
        if (appSettings == null || appSettings.getCurrentLocationId() == null) {
            return null;
        }
        // Matching settings_id as well as id means a location stored under another settings row is
        // never returned as current. readFirst keeps only the first match.
        return readFirst(database.rawQuery("SELECT id, name FROM location WHERE settings_id = ? AND id = ?",
                new String[]{appSettings.getId(), appSettings.getCurrentLocationId()}), RxQueries::toLocation);
    }

    public static ArrayList<Coupon> getCoupons(SQLiteDatabase database, AppSettings appSettings) {
        if (appSettings == null) {
            return new ArrayList<>();
        }
        return readAll(database.rawQuery("SELECT id FROM coupon WHERE settings_id = ?", new String[]{appSettings.getId()}), cursor -> {
            Coupon coupon = new Coupon();
            coupon.setId(cursor.getString(0));
            return coupon;
        });
    }

    public static ArrayList<Promotion> getPromotions(SQLiteDatabase database, AppSettings appSettings) {
        if (appSettings == null) {
            return new ArrayList<>();
        }
        return readAll(database.rawQuery("SELECT id FROM promotion WHERE settings_id = ?", new String[]{appSettings.getId()}), cursor -> {
            Promotion promotion = new Promotion();
            promotion.setId(cursor.getString(0));
            return promotion;
        });
    }

    public static StoreDetails getStoreDetails(SQLiteDatabase database, AppSettings appSettings) {
        if (appSettings == null) {
            return null;
        }
        return readFirst(database.rawQuery("SELECT name FROM store_details WHERE settings_id = ? LIMIT 1", new String[]{appSettings.getId()}), cursor -> {
            StoreDetails storeDetails = new StoreDetails();
            storeDetails.setName(cursor.getString(0));
            return storeDetails;
        });
    }

    /**
     * The store's extra values by name.
     */
    public static HashMap<String, String> getStoreExtras(SQLiteDatabase database, AppSettings appSettings) {
        // The map is created before the null check, so the caller always gets a map it can use,
        // never null.
        HashMap<String, String> storeExtras = new HashMap<>();
        if (appSettings == null) {
            return storeExtras;
        }
        try (Cursor cursor = database.rawQuery("SELECT name, value FROM store_extra WHERE settings_id = ?", new String[]{appSettings.getId()})) {
            while (cursor.moveToNext()) {
                // A later row with the same name replaces the earlier value. For example, rows
                // (hours, 9) then (hours, 10) leave hours mapped to 10, though which row comes
                // later is not fixed without an ORDER BY.
                storeExtras.put(cursor.getString(0), cursor.getString(1));
            }
        }
        return storeExtras;
    }

    /**
     * Both location queries select id then name, which is the order read here.
     */
    private static Location toLocation(Cursor cursor) {
        Location location = new Location();
        location.setId(cursor.getString(0));
        location.setName(cursor.getString(1));
        return location;
    }
}
