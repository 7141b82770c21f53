/*
 * Seeds one settings row with two locations, an account and a prescription. It then starts a
 * location-list loader and an RxData loader on a Robolectric Activity, printing each delivery.
 * After the first RxData delivery it moves the current location to the second location, notifies,
 * and waits for a second RxData delivery. The location-list loader prints only its first result.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.app.Activity;
import android.app.LoaderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example that the README runs (mvn -q test -Dtest=LoaderExample); mvn test skips it. An
 * Activity starts two loaders through its LoaderManager and prints what they deliver, before and
 * after a stored row changes and RxDataLoader.notifyRxDataChanged is called.
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderExample {
    /**
     * Counts RxDataLoader deliveries. It is changed in the delivery callback and read by the await
     * conditions, both on the main looper.
     */
    private int rxDataDeliveries;

    @Test
    public void run() throws InterruptedException {
        Host.clear();
        Host.insert("app_settings", "id, primary_color, secondary_color, current_location_id", "S1", 0xFF2E7D32, 0xFFFFFFFF, "L1");
        Host.insert("location", "id, settings_id, name", "L1", "S1", "Main Street");
        Host.insert("location", "id, settings_id, name", "L2", "S1", "Harbour Road");
        Host.insert("account", "id", "A1");
        Host.insert("prescription", "id, account_id", "RX1", "A1");

        // setup() moves the Activity through its lifecycle so that its LoaderManager starts
        // loaders at once.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoaderManager loaderManager = activity.getLoaderManager();
        Host.start(loaderManager, new LocationListLoader(activity),
                data -> System.out.println("LocationListLoader: current location " + data.getCurrentLocation().getName()));
        Host.start(loaderManager, new RxDataLoader(activity), data -> {
            rxDataDeliveries++;
            System.out.println("RxDataLoader: account " + data.getAccount().getId() + ", " + data.getPrescriptions().size()
                    + " prescription(s), current location " + data.getCurrentLocation().getName());
        });
        // Waits on the RxData count only, so the location-list line may print before or after the
        // first RxData line.
        Host.await(() -> rxDataDeliveries == 1);

        System.out.println("Current location set to L2, then notifyRxDataChanged (it does not reach LocationListLoader)");
        // The update has no WHERE clause, so it changes every settings row; only S1 exists here.
        Host.database().execSQL("UPDATE app_settings SET current_location_id = ?", new Object[]{"L2"});
        RxDataLoader.notifyRxDataChanged(activity);
        // The second delivery is expected to report the current location as Harbour Road.
        Host.await(() -> rxDataDeliveries == 2);
    }
}
