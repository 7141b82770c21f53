/*
 * A process-wide holder, created lazily, for one list of refill items and one refill confirmation,
 * both read and replaced through plain accessors. getInstance is synchronized, so concurrent first
 * calls still create a single instance. The fields start null and carry no locking of their own.
 */
package com.teltarel.rxpharmacy.refill;

import com.teltarel.rxpharmacy.model.RefillConfirmation;
import com.teltarel.rxpharmacy.model.RefillItem;

import java.util.ArrayList;

/**
 * Holds the signed-in refill in progress. RefillConfirmationLoader reads it.
 */
public class RefillManager {
    private static RefillManager instance;
    private ArrayList<RefillItem> refillItems;
    private RefillConfirmation refillConfirmation;

    /**
     * Protected so that a subclass can extend it. Each class keeps its own static instance, so a
     * subclass never replaces this one.
     */
    protected RefillManager() {
    }

    public static synchronized RefillManager getInstance() {
        if (instance == null) {
            instance = new RefillManager();
        }
        return instance;
    }

    public ArrayList<RefillItem> getRefillItems() {
        return refillItems;
    }

    public void setRefillItems(ArrayList<RefillItem> refillItems) {
        this.refillItems = refillItems;
    }

    public RefillConfirmation getRefillConfirmation() {
        return refillConfirmation;
    }

    public void setRefillConfirmation(RefillConfirmation refillConfirmation) {
        this.refillConfirmation = refillConfirmation;
    }
}
