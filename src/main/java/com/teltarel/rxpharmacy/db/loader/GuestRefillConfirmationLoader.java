/*
 * Supplies the guest-refill source to RefillConfirmationBaseLoader. The refill items and the
 * current confirmation come from the GuestRefillManager singleton rather than from the database.
 * notifyGuestRefillConfirmationChanged signals this loader's URI and is also triggered by
 * GuestRefillLoader.notifyGuestRefillChanged.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.net.Uri;

import com.teltarel.rxpharmacy.model.RefillConfirmation;
import com.teltarel.rxpharmacy.model.RefillConfirmationItem;
import com.teltarel.rxpharmacy.model.RefillItem;
import com.teltarel.rxpharmacy.refill.guest.GuestRefillManager;

import java.util.ArrayList;

public class GuestRefillConfirmationLoader extends RefillConfirmationBaseLoader {
    private static final Uri guestRefillConfirmationUri = Uri.parse("content://com.teltarel.a1532642286.loader/guest_refill_confirmation");

    public GuestRefillConfirmationLoader(Context context) {
        super(context);
    }

    @Override
    protected Uri getUri() {
        return guestRefillConfirmationUri;
    }

    public static void notifyGuestRefillConfirmationChanged(Context context) {
        context.getContentResolver().notifyChange(guestRefillConfirmationUri, null);
    }

    @Override
    protected ArrayList<RefillItem> getRefillItems() {
        return GuestRefillManager.getInstance().getRefillItems();
    }

    @Override
    protected RefillConfirmation getRefillConfirmation() {
        return GuestRefillManager.getInstance().getRefillConfirmation();
    }

    @Override
    protected ArrayList<RefillConfirmationItem> getConfirmationItems(RefillConfirmation refillConfirmation) {
        // Returns the confirmation's items as they are, with no matching against stored data,
        // unlike RefillConfirmationLoader.
        return refillConfirmation.getItems();
    }
}
