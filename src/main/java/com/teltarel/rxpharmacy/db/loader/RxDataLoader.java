/*
 * Loads the full app data set into one RxData: settings, locations, coupons, store details and
 * extras, the account, prescriptions, stored refill confirmations, account details, reminders and
 * conversations. It applies the theme colors the same way ColorLoader does. notifyRxDataChanged
 * signals its own URI and then the narrower loaders that read parts of the same data, so one call
 * refreshes all of them together.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.common.ThemeManager;
import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.MessageQueries;
import com.teltarel.rxpharmacy.db.MiscQueries;
import com.teltarel.rxpharmacy.db.RxQueries;
import com.teltarel.rxpharmacy.db.UserQueries;
import com.teltarel.rxpharmacy.model.Account;
import com.teltarel.rxpharmacy.model.AppSettings;
import com.teltarel.rxpharmacy.model.Location;
import com.teltarel.rxpharmacy.model.RxData;

public class RxDataLoader extends ContentLoader<RxData> {
    private static final Uri rxDataUri = Uri.parse("content://com.teltarel.a1532642286.loader/rxdata");

    public RxDataLoader(Context context) {
        super(context);
    }

    @Override
    protected Uri getUri() {
        return rxDataUri;
    }

    public static void notifyRxDataChanged(Context context) {
        context.getContentResolver().notifyChange(rxDataUri, null);
        // GuestRefillLoader's notifier in turn signals GuestRefillConfirmationLoader. Loaders not
        // listed in this method, such as PromotionListLoader, LocationListLoader, NewsFeedLoader
        // and MessageListLoader, are not notified here.
        GuestRefillLoader.notifyGuestRefillChanged(context);
        RefillConfirmationLoader.notifyRefillConfirmationChanged(context);
        ColorLoader.notifyColorChanged(context);
        RemindersLoader.notifyRemindersChanged(context);
        CouponLoader.notifyCouponChanged(context);
        AccountLoader.notifyAccountChanged(context);
        ConversationListLoader.notifyConversationListChanged(context);
    }

    @Override
    public RxData loadInBackground() {
        // Returned empty when there is no settings row. In that case the account, reminder and
        // conversation data are not loaded either, even though those queries do not take the
        // settings.
        RxData rxData = new RxData();
        Context context = getContext().getApplicationContext();
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getReadableDatabase();

        AppSettings appSettings = RxQueries.getAppSettings(database);
        if (appSettings == null) {
            return rxData;
        }

        // The same theme update as ColorLoader, so the colors are reapplied every time this loader
        // runs.
        ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.setPrimaryColor(appSettings.getPrimaryColor());
        themeManager.setSecondaryColor(appSettings.getSecondaryColor());

        Location location = RxQueries.getCurrentLocation(database, appSettings);
        rxData.setAppSettings(appSettings);
        rxData.setCurrentLocation(location);

        rxData.setLocations(RxQueries.getLocations(database, appSettings));
        rxData.setCoupons(RxQueries.getCoupons(database, appSettings));
        rxData.setStoreDetails(RxQueries.getStoreDetails(database, appSettings));
        rxData.setStoreExtras(RxQueries.getStoreExtras(database, appSettings));

        // The account is read once and reused for the prescriptions, refill confirmations, account
        // details and conversations, so all four describe the same account.
        Account account = UserQueries.getAccount(database);
        rxData.setAccount(account);
        rxData.setPrescriptions(UserQueries.getPrescriptions(database, account));
        rxData.setRefillConfirmationMap(UserQueries.getRefillConfirmationMap(database, account));
        rxData.setAccountDetails(UserQueries.getAccountDetails(database, account));

        rxData.setReminders(MiscQueries.getReminders(database));
        rxData.setConversations(MessageQueries.getConversations(database, account));

        return rxData;
    }
}
