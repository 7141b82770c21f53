/*
 * Builds a fresh RefillConfirmation from the confirmation a subclass holds, adding the refill
 * items and the confirmation items the subclass picks. It returns null when nothing is held.
 * Because ContentLoader loads again whenever its result is null, a missing confirmation is looked
 * up again on every start.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;

import com.teltarel.rxpharmacy.model.RefillConfirmation;
import com.teltarel.rxpharmacy.model.RefillConfirmationItem;
import com.teltarel.rxpharmacy.model.RefillItem;

import java.util.ArrayList;

/**
 * Builds the confirmation shown for a refill from the held confirmation and refill items. The
 * subclasses say where both are held and which confirmation items are shown.
 */
public abstract class RefillConfirmationBaseLoader extends ContentLoader<RefillConfirmation> {

    public RefillConfirmationBaseLoader(Context context) {
        super(context);
    }

    protected abstract ArrayList<RefillItem> getRefillItems();

    protected abstract RefillConfirmation getRefillConfirmation();

    protected abstract ArrayList<RefillConfirmationItem> getConfirmationItems(RefillConfirmation refillConfirmation);

    @Override
    public RefillConfirmation loadInBackground() {
        RefillConfirmation heldConfirmation = getRefillConfirmation();
        // With no confirmation held there is nothing to confirm.
        if (heldConfirmation == null) {
            return null;
        }

        // A new object is built so the held confirmation is never changed; only its prescription
        // reference is copied over.
        RefillConfirmation result = new RefillConfirmation();
        result.setPrescription(heldConfirmation.getPrescription());
        result.setRefillItems(getRefillItems());
        // The held confirmation is passed in so the subclass can choose its items, for example by
        // its prescription.
        result.setItems(getConfirmationItems(heldConfirmation));
        return result;
    }
}
