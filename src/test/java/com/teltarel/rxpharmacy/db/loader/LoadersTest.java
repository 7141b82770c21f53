/*
 * Calls each loader's loadInBackground directly, on the test thread with no LoaderManager, against
 * rows written through Host. setUp empties every table, sets the theme's primary color to 1 as a
 * marker, and gives both refill holders the same empty item list. Because the holders are
 * process-wide singletons, tests set their confirmations explicitly before loading. Helpers seed
 * settings rows for two settings ids, confirmation item rows, and confirmations held in memory.
 * The tests check settings scoping, the RxData aggregate, behaviour with nothing stored, refill
 * item matching, messages, reminders, the news feed and orders.
 */
package com.teltarel.rxpharmacy.db.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.teltarel.rxpharmacy.common.ThemeManager;
import com.teltarel.rxpharmacy.model.Conversation;
import com.teltarel.rxpharmacy.model.GuestRefill;
import com.teltarel.rxpharmacy.model.LocationList;
import com.teltarel.rxpharmacy.model.NewsFeed;
import com.teltarel.rxpharmacy.model.NewsFeedFilter;
import com.teltarel.rxpharmacy.model.Prescription;
import com.teltarel.rxpharmacy.model.RefillConfirmation;
import com.teltarel.rxpharmacy.model.RefillConfirmationItem;
import com.teltarel.rxpharmacy.model.RefillItem;
import com.teltarel.rxpharmacy.model.RxData;
import com.teltarel.rxpharmacy.refill.RefillManager;
import com.teltarel.rxpharmacy.refill.guest.GuestRefillManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * What each loader delivers from the rows a test writes, through its loadInBackground.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One list shared by both holders, so the tests can check by identity that loaders pass it
     * through unchanged.
     */
    private final ArrayList<RefillItem> refillItems = new ArrayList<>();

    @Before
    public void setUp() {
        Host.clear();
        // Left at 1 unless a loader finds a settings row; the empty-database test relies on this.
        ThemeManager.getInstance().setPrimaryColor(1);
        // The singletons outlive each test, so their item lists are reset here.
        RefillManager.getInstance().setRefillItems(refillItems);
        GuestRefillManager.getInstance().setRefillItems(refillItems);
    }

    // Settings S1, L2 its current location. Rows of S9, its L2 too, belong to no stored settings.
    private void storeSettings() {
        // S1 is the only settings row stored; its current_location_id names L2.
        Host.insert("app_settings", "id, primary_color, secondary_color, current_location_id", "S1", 0xFF0000, 0x00FF00, "L2");
        // S9's rows are inserted first, so a loader that took the first row without matching the
        // settings id would deliver S9's data and fail the checks.
        for (String settingsId : new String[]{"S9", "S1"}) {
            // Both settings ids have a location L2, so the current location must be matched on its
            // settings id too, giving "L2 of S1".
            Host.insert("location", "id, settings_id, name", "L2", settingsId, "L2 of " + settingsId);
            Host.insert("coupon", "id, settings_id", "coupon of " + settingsId, settingsId);
            Host.insert("promotion", "id, settings_id", "promotion of " + settingsId, settingsId);
            Host.insert("store_details", "settings_id, name", settingsId, "store of " + settingsId);
            Host.insert("store_extra", "settings_id, name, value", settingsId, "phone", "phone of " + settingsId);
        }
        // Gives S1 two locations, L1 and L2, which the location-list check counts.
        Host.insert("location", "id, settings_id, name", "L1", "S1", "L1 of S1");
    }

    @Test
    public void settingsLoadersDeliverOnlyTheRowsOfTheStoredSettings() {
        storeSettings();
        // Its return value is ignored; the effect checked is the colors it writes to the theme.
        new ColorLoader(context).loadInBackground();
        assertEquals(0xFF0000, ThemeManager.getInstance().getPrimaryColor());
        assertEquals(0x00FF00, ThemeManager.getInstance().getSecondaryColor());
        assertEquals("coupon of S1", new CouponLoader(context).loadInBackground().getCoupons().get(0).getId());
        assertEquals("promotion of S1", new PromotionListLoader(context).loadInBackground().get(0).getId());
        LocationList locationList = new LocationListLoader(context).loadInBackground();
        assertEquals(2, locationList.getLocations().size());
        assertEquals("L2 of S1", locationList.getCurrentLocation().getName());

        // The guest loader is expected to return this same held object, plus the current location
        // and store details read from the database.
        RefillConfirmation held = new RefillConfirmation();
        GuestRefillManager.getInstance().setRefillConfirmation(held);
        GuestRefill guestRefill = new GuestRefillLoader(context).loadInBackground();
        assertSame(held, guestRefill.getRefillConfirmation());
        assertEquals("L2 of S1", guestRefill.getCurrentLocation().getName());
        assertEquals("store of S1", guestRefill.getStoreDetails().getName());
    }

    @Test
    public void rxDataLoaderDeliversEveryPart() {
        storeSettings();
        Host.insert("account", "id", "A1");
        // Also seeds one confirmation item of A1 whose confirmation and item prescription ids are
        // both RX1.
        Host.insert("account_details", "account_id, name", "A1", "details of A1");
        Host.insert("prescription", "id, account_id", "RX1", "A1");
        storeItem("I1", "A1", "RX1", "RX1");
        // Reminder rows have no account column here, yet still appear in the aggregate.
        Host.insert("reminder", "id", "R1");
        Host.insert("conversation", "id, account_id", "C1", "A1");
        RxData rxData = new RxDataLoader(context).loadInBackground();
        // Loading RxData also writes the secondary color to the theme.
        assertEquals(0x00FF00, ThemeManager.getInstance().getSecondaryColor());
        assertEquals("L2 of S1", rxData.getCurrentLocation().getName());
        assertEquals(1, rxData.getCoupons().size());
        assertEquals("phone of S1", rxData.getStoreExtras().get("phone"));
        assertEquals("RX1", rxData.getPrescriptions().get(0).getId());
        // The map is looked up by "RX1", the id both item columns share here.
        assertEquals("I1", rxData.getRefillConfirmationMap().get("RX1").get(0).getId());
        assertEquals("details of A1", rxData.getAccountDetails().getName());
        assertEquals("R1", rxData.getReminders().get(0).getId());
        assertEquals("C1", rxData.getConversations().get(0).getId());
    }

    /**
     * Stores an account and a location but no settings row. The location's S1 is not stored.
     */
    @Test
    public void withNoSettingsStoredTheSettingsLoadersDeliverTheirEmptyForms() {
        Host.insert("account", "id", "A1");
        Host.insert("location", "id, settings_id", "L1", "S1");
        // Even with an account row present, the aggregate's account stays null when no settings
        // row exists.
        assertNull(new RxDataLoader(context).loadInBackground().getAccount());
        new ColorLoader(context).loadInBackground();
        // Still the 1 from setUp, so ColorLoader left the theme untouched.
        assertEquals(1, ThemeManager.getInstance().getPrimaryColor());
        // The coupon loader still delivers an object; only its list is null. The promotion loader
        // delivers null itself.
        assertNull(new CouponLoader(context).loadInBackground().getCoupons());
        assertNull(new PromotionListLoader(context).loadInBackground());
        LocationList locationList = new LocationListLoader(context).loadInBackground();
        // An empty list rather than null, since L1 belongs to settings that are not stored.
        assertTrue(locationList.getLocations().isEmpty());
        assertNull(locationList.getCurrentLocation());
    }

    // Account and refills.
    private static void storeItem(String id, String accountId, String confirmationPrescriptionId, String prescriptionId) {
        // Argument order: item id, account id, the confirmation's prescription id, then the item's
        // own prescription id.
        Host.insert("refill_confirmation_item", "id, account_id, confirmation_prescription_id, prescription_id",
                id, accountId, confirmationPrescriptionId, prescriptionId);
    }

    /**
     * A null prescriptionId leaves the confirmation with no prescription. The item list is always
     * non-null, with one item per id and only its prescription id set.
     */
    private static RefillConfirmation confirmation(String prescriptionId, String... itemPrescriptionIds) {
        RefillConfirmation refillConfirmation = new RefillConfirmation();
        if (prescriptionId != null) {
            refillConfirmation.setPrescription(new Prescription());
            refillConfirmation.getPrescription().setId(prescriptionId);
        }
        refillConfirmation.setItems(new ArrayList<>());
        for (String itemPrescriptionId : itemPrescriptionIds) {
            RefillConfirmationItem item = new RefillConfirmationItem();
            item.setPrescriptionId(itemPrescriptionId);
            refillConfirmation.getItems().add(item);
        }
        return refillConfirmation;
    }

    /**
     * Puts the held confirmation, which may be null, into the signed-in holder and loads it back
     * through the loader.
     */
    private RefillConfirmation loadSignedIn(RefillConfirmation held) {
        RefillManager.getInstance().setRefillConfirmation(held);
        return new RefillConfirmationLoader(context).loadInBackground();
    }

    @Test
    public void accountLoaderDeliversTheStoredAccount() {
        Host.insert("account", "id", "A1");
        assertEquals("A1", new AccountLoader(context).loadInBackground().getId());
    }

    /**
     * Held items ask for prescription ids A and B. Stored rows give A twice and C for RX1 and A1,
     * plus two decoys for RX2 and A2. Only the two stored A rows come back, in insert order: C is
     * not held, B is not stored, and the decoys differ in confirmation or account.
     */
    @Test
    public void refillConfirmationLoaderReplacesItemsWithTheStoredOnesOfItsPrescription() {
        Host.insert("account", "id", "A1");
        storeItem("stored A 1", "A1", "RX1", "A");
        storeItem("stored C", "A1", "RX1", "C");
        storeItem("stored A 2", "A1", "RX1", "A");
        storeItem("A of another confirmation", "A1", "RX2", "A");
        storeItem("A of another account", "A2", "RX1", "A");
        RefillConfirmation held = confirmation("RX1", "A", "B");
        RefillConfirmation loaded = loadSignedIn(held);
        assertEquals(List.of("stored A 1", "stored A 2"), loaded.getItems().stream().map(RefillConfirmationItem::getId).collect(Collectors.toList()));
        // The prescription and the refill item list pass through by identity, not as copies.
        assertSame(held.getPrescription(), loaded.getPrescription());
        assertSame(refillItems, loaded.getRefillItems());
    }

    @Test
    public void refillConfirmationLoadersGiveNullWhereNothingMatches() {
        Host.insert("account", "id", "A1");
        storeItem("stored A", "A1", "RX1", "A");
        // Each case lacks something to match: no held items, no prescription, a prescription id
        // with no stored rows, or the wrong prescription. Each gives a confirmation with null
        // items.
        assertNull(loadSignedIn(confirmation("RX1")).getItems());
        assertNull(loadSignedIn(confirmation(null, "A")).getItems());
        assertNull(loadSignedIn(confirmation("", "A")).getItems());
        assertNull(loadSignedIn(confirmation("RX2", "A")).getItems());
        // A null held confirmation gives a null result, not an empty confirmation; the guest
        // loader does the same.
        assertNull(loadSignedIn(null));
        GuestRefillManager.getInstance().setRefillConfirmation(null);
        assertNull(new GuestRefillConfirmationLoader(context).loadInBackground());
    }

    @Test
    public void guestRefillConfirmationLoaderKeepsItsItemsAsHeld() {
        RefillConfirmation held = confirmation("RX1", "A", "B");
        GuestRefillManager.getInstance().setRefillConfirmation(held);
        // The guest loader returns the held item list itself, with no database lookup.
        assertSame(held.getItems(), new GuestRefillConfirmationLoader(context).loadInBackground().getItems());
    }

    @Test
    public void withNoAccountStoredTheUserQueriesGiveNothing() {
        // Settings exist but no account row; the stored item has a null account id.
        Host.insert("app_settings", "id", "S1");
        storeItem("stored A", null, "RX1", "A");
        assertNull(new AccountLoader(context).loadInBackground());
        assertNull(loadSignedIn(confirmation("RX1", "A")).getItems());
        RxData rxData = new RxDataLoader(context).loadInBackground();
        // The aggregate still delivers empty collections for prescriptions and refill
        // confirmations, while account details stay null.
        assertTrue(rxData.getPrescriptions().isEmpty());
        assertTrue(rxData.getRefillConfirmationMap().isEmpty());
        assertNull(rxData.getAccountDetails());
    }

    // Messages.
    @Test
    public void conversationListLoaderDeliversTheAccountsConversationsForAPatientKey() {
        Host.insert("account", "id", "A1");
        Host.insert("conversation", "id, account_id, patient_key", "C1", "A1", "K1");
        Host.insert("conversation", "id, account_id, patient_key", "C2", "A1", "K2");
        // C3 shares patient key K1 but belongs to another account, so neither query may return it.
        Host.insert("conversation", "id, account_id, patient_key", "C3", "A2", "K1");
        // K1 narrows the result to C1. A null key returns all of A1's conversations, but never
        // A2's. Host.column closes each cursor.
        assertEquals(List.of("C1"), Host.column(new ConversationListLoader(context, "K1").loadInBackground(), "id"));
        assertEquals(List.of("C1", "C2"), Host.column(new ConversationListLoader(context, null).loadInBackground(), "id"));
    }

    @Test
    public void conversationLoaderDeliversTheSummaryWithItsPrescription() {
        Host.insert("conversation", "id, prescription_id", "C1", "RX1");
        Host.insert("prescription", "id", "RX1");
        Conversation conversation = new ConversationLoader(context, "C1").loadInBackground();
        assertEquals("C1", conversation.getConversationSummary().getId());
        assertEquals("RX1", conversation.getPrescription().getId());
        // An unknown id still yields a Conversation object, with both of its parts null.
        conversation = new ConversationLoader(context, "C9").loadInBackground();
        assertNull(conversation.getConversationSummary());
        assertNull(conversation.getPrescription());
    }

    @Test
    public void messageListLoaderDeliversTheConversationsMessagesOldestFirst() {
        // Rows are inserted out of order and mixed with another conversation's row, so the result
        // must come from sorting on sent_at ascending and filtering by conversation.
        Host.insert("message", "conversation_id, body, sent_at", "C1", "second", 20);
        Host.insert("message", "conversation_id, body, sent_at", "C2", "other", 15);
        Host.insert("message", "conversation_id, body, sent_at", "C1", "first", 10);
        assertEquals(List.of("first", "second"), Host.column(new MessageListLoader(context, "C1").loadInBackground(), "body"));
    }

    @Test
    public void inboxBranchLinkLoaderTakesTheBranchOfASinglePrescriptionOnly() {
        Host.insert("account", "id", "A1");
        Host.insert("inbox_branch_link", "branch_id, url", "B1", "link of B1");
        Host.insert("inbox_branch_link", "branch_id, url", null, "link of no branch");
        // With one prescription, its branch B1 picks the link.
        Host.insert("prescription", "id, account_id, branch_id", "RX1", "A1", "B1");
        assertEquals("link of B1", new InboxBranchLinkLoader(context).loadInBackground().getUrl());
        // A second prescription, with no branch, makes the loader fall back to the link row whose
        // branch_id is null.
        Host.insert("prescription", "id, account_id", "RX2", "A1");
        assertEquals("link of no branch", new InboxBranchLinkLoader(context).loadInBackground().getUrl());
    }

    // Reminders, news feed and orders.
    @Test
    public void remindersLoaderDeliversEveryReminder() {
        Host.insert("reminder", "id", "R1");
        Host.insert("reminder", "id", "R2");
        // Reminders are counted without any account or settings rows stored.
        assertEquals(2, new RemindersLoader(context).loadInBackground().size());
    }

    @Test
    public void newsFeedLoaderMarksOnlyTheFilterItWasBuiltWith() {
        Host.insert("news_feed_filter", "id", "F1");
        Host.insert("news_feed_filter", "id", "F2");
        Host.insert("news_feed_article", "id", "N1");
        // A separate object with id F2; the second stored filter, F2, is the one marked, and F1 is
        // not. A null filter leaves every filter unmarked.
        NewsFeedFilter filter = new NewsFeedFilter();
        filter.setId("F2");
        NewsFeed newsFeed = new NewsFeedLoader(context, filter).loadInBackground();
        assertFalse(newsFeed.getFilters().get(0).isSelected());
        assertTrue(newsFeed.getFilters().get(1).isSelected());
        assertEquals("N1", newsFeed.getArticles().get(0).getId());
        assertTrue(new NewsFeedLoader(context, null).loadInBackground().getFilters().stream().noneMatch(NewsFeedFilter::isSelected));
    }

    @Test
    public void orderHistoryLoaderDeliversTheAccountsOrdersNewestFirst() {
        Host.insert("account", "id", "A1");
        // Dates are inserted out of order, with another account's row in between and dated latest,
        // so the result must come from sorting on order_date descending and filtering by account.
        Host.insert("order_history", "id, account_id, order_date", "older", "A1", 100);
        Host.insert("order_history", "id, account_id, order_date", "of another account", "A2", 300);
        Host.insert("order_history", "id, account_id, order_date", "newer", "A1", 200);
        assertEquals(List.of("newer", "older"), Host.column(new OrderHistoryLoader(context).loadInBackground(), "id"));
    }

    @Test
    public void orderHistoryDetailsLoaderDeliversTheOrderItWasBuiltWith() {
        Host.insert("order_history", "id", "O1");
        Host.insert("order_history", "id", "O2");
        // Picks the second row by its id, so the result is not simply the first row.
        assertEquals("O2", new OrderHistoryDetailsLoader(context, "O2").loadInBackground().getId());
    }
}
