/*
 * Starts real loaders through an Activity's LoaderManager and counts the deliveries each one
 * makes. For each notify method it waits for every listed loader's first delivery, then calls the
 * notify method, then waits for a second delivery. ColorLoader delivers null, so its reloads are
 * checked through the theme colors instead of a count. The Activity is built fresh for each test
 * instance.
 */
package com.teltarel.rxpharmacy.db.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Loader;

import com.teltarel.rxpharmacy.common.ThemeManager;
import com.teltarel.rxpharmacy.model.RefillConfirmation;
import com.teltarel.rxpharmacy.refill.RefillManager;
import com.teltarel.rxpharmacy.refill.guest.GuestRefillManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The loaders as a screen uses them: started through a LoaderManager, a ContentLoader and a
 * CursorLoader deliver, and a notify method makes the loaders on its Uris deliver again.
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderReloadTest {
    /**
     * Counts deliveries per loader. assertReloads sets each entry to 0 before starting that
     * loader, so the await checks never unbox a missing count.
     */
    private final Map<Loader<?>, Integer> deliveries = new HashMap<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void awaitDeliveries(int count, Loader<?>... loaders) throws InterruptedException {
        // Every loader passed in must already have an entry, or get returns null and the
        // comparison throws.
        Host.await(() -> Stream.of(loaders).allMatch(loader -> deliveries.get(loader) >= count));
        for (Loader<?> loader : loaders) {
            assertTrue(loader.getClass().getSimpleName() + " delivered " + deliveries.get(loader), deliveries.get(loader) >= count);
        }
    }

    // Starts the loaders, waits for their first results, then notifies and waits for the next.
    private void assertReloads(Runnable notify, Loader<?>... loaders) throws InterruptedException {
        // Loaders started earlier in the test stay started; only the ones passed in here are
        // counted.
        for (Loader<?> loader : loaders) {
            deliveries.put(loader, 0);
            Host.start(activity.getLoaderManager(), loader, data -> deliveries.merge(loader, 1, Integer::sum));
        }
        awaitDeliveries(1, loaders);
        // Runs only after every listed loader has delivered once, so a second delivery can only
        // follow the notification.
        notify.run();
        awaitDeliveries(2, loaders);
    }

    @Test
    public void notifyReloadsTheStartedLoadersOnItsUri() throws InterruptedException {
        Host.clear();
        Host.insert("app_settings", "id, primary_color", "S1", 1);
        Host.insert("account", "id", "A1");
        // Non-null confirmations give the refill loaders a value to deliver each time; per the
        // ColorLoader note, a null result is passed on only once.
        RefillManager.getInstance().setRefillConfirmation(new RefillConfirmation());
        GuestRefillManager.getInstance().setRefillConfirmation(new RefillConfirmation());
        assertReloads(() -> AccountLoader.notifyAccountChanged(activity), new AccountLoader(activity));
        // No message rows are stored, so both deliveries carry an empty result.
        assertReloads(() -> MessageListLoader.notifyMessageListChanged(activity), new MessageListLoader(activity, "C1"));
        assertReloads(() -> GuestRefillLoader.notifyGuestRefillChanged(activity), new GuestRefillLoader(activity), new GuestRefillConfirmationLoader(activity));

        // ColorLoader delivers null, which a LoaderManager passes on once: its reloads show in the theme.
        ThemeManager.getInstance().setPrimaryColor(0);
        // The theme was set to 0 first, so reaching 1 shows the first load applied the stored
        // primary color 1.
        Host.start(activity.getLoaderManager(), new ColorLoader(activity), data -> { });
        Host.await(() -> ThemeManager.getInstance().getPrimaryColor() == 1);
        // Changing the stored color to 9 and notifying RxData shows that ColorLoader reloads on
        // that notification.
        Host.database().execSQL("UPDATE app_settings SET primary_color = ?", new Object[]{9});
        RxDataLoader.notifyRxDataChanged(activity);
        Host.await(() -> ThemeManager.getInstance().getPrimaryColor() == 9);
        assertEquals(9, ThemeManager.getInstance().getPrimaryColor());
        // One RxData notification is expected to reload every loader listed, including some that
        // also answer their own notify methods above.
        assertReloads(() -> RxDataLoader.notifyRxDataChanged(activity), new RxDataLoader(activity), new GuestRefillLoader(activity),
                new GuestRefillConfirmationLoader(activity), new RefillConfirmationLoader(activity), new RemindersLoader(activity),
                new CouponLoader(activity), new AccountLoader(activity), new ConversationListLoader(activity, null));
    }
}
