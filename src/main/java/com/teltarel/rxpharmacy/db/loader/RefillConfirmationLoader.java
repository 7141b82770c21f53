/*
 * Supplies the signed-in refill source to RefillConfirmationBaseLoader, with refill items and the
 * pending confirmation taken from the RefillManager singleton. getConfirmationItems then matches
 * the confirmation's items against the confirmations stored in the database for the current
 * account, keyed by the confirmation's prescription id. notifyRefillConfirmationChanged signals
 * the URI from getUri and is also called by RxDataLoader.notifyRxDataChanged.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.teltarel.rxpharmacy.common.CollectionUtils;
import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.UserQueries;
import com.teltarel.rxpharmacy.model.Prescription;
import com.teltarel.rxpharmacy.model.RefillConfirmation;
import com.teltarel.rxpharmacy.model.RefillConfirmationItem;
import com.teltarel.rxpharmacy.model.RefillItem;
import com.teltarel.rxpharmacy.refill.RefillManager;

import java.util.ArrayList;
import java.util.HashMap;

public class RefillConfirmationLoader extends RefillConfirmationBaseLoader {
    private static final Uri refillConfirmationUri = Uri.parse("content://com.teltarel.a1532642286.loader/refill_confirmation");

    public RefillConfirmationLoader(Context context) {
        super(context);
    }

    @Override
    protected Uri getUri() {
        return refillConfirmationUri;
    }

    public static void notifyRefillConfirmationChanged(Context context) {
        context.getContentResolver().notifyChange(refillConfirmationUri, null);
    }

    @Override
    protected ArrayList<RefillItem> getRefillItems() {
        return RefillManager.getInstance().getRefillItems();
    }

    @Override
    protected RefillConfirmation getRefillConfirmation() {
        return RefillManager.getInstance().getRefillConfirmation();
    }

    @Override
    protected ArrayList<RefillConfirmationItem> getConfirmationItems(RefillConfirmation refillConfirmation) {
        // Each guard below returns null: when there are no incoming items, no prescription, a
        // blank prescription id, or no stored items for that id.
        final ArrayList<RefillConfirmationItem> refillConfirmationItems = refillConfirmation.getItems();
        if (CollectionUtils.isEmpty(refillConfirmationItems)) {
            return null;
        }

        Prescription prescription = refillConfirmation.getPrescription();
        if (prescription == null) {
            return null;
        }

        String prescriptionId = prescription.getId();
        if (TextUtils.isEmpty(prescriptionId)) {
            return null;
        }

        Context context = getContext().getApplicationContext();
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getReadableDatabase();

        // The map groups the stored confirmation items by prescription id; only the entry for this
        // confirmation's prescription is used.
        HashMap<String, ArrayList<RefillConfirmationItem>> refillConfirmationMap = UserQueries.getRefillConfirmationMap(database, UserQueries.getAccount(database));
        final ArrayList<RefillConfirmationItem> existingItems;
        if (refillConfirmationMap != null) {
            existingItems = refillConfirmationMap.get(prescriptionId);
        } else {
            existingItems = null;
        }

        if (CollectionUtils.isEmpty(existingItems)) {
            return null;
        }


        // For each incoming item, every stored item with the same prescription id is added, so
        // repeats multiply. Two incoming items with id P and three stored items with id P give six
        // entries. The output holds the stored items, not the incoming ones, and it is empty when
        // no ids match.
        ArrayList<RefillConfirmationItem>  output = new ArrayList<>();
        for (RefillConfirmationItem refillConfirmationItem : refillConfirmationItems) {
            String incomingPrescriptionId = refillConfirmationItem.getPrescriptionId();
            for (RefillConfirmationItem localRefillConfirmationItem : existingItems) {
                if (incomingPrescriptionId.equals(localRefillConfirmationItem.getPrescriptionId())) {
                    output.add(localRefillConfirmationItem);
                }
            }
        }

        return output;
    }
}
