/*
 * Gives the guest flow a second singleton of the same holder type. Its own static instance field
 * is separate from the parent's, so the guest refill state and the signed-in refill state never
 * share fields.
 */
package com.teltarel.rxpharmacy.refill.guest;

import com.teltarel.rxpharmacy.refill.RefillManager;

/**
 * Holds a guest refill in progress, apart from the signed-in one. GuestRefillLoader and
 * GuestRefillConfirmationLoader read it.
 */
public class GuestRefillManager extends RefillManager {
    private static GuestRefillManager instance;

    private GuestRefillManager() {
    }

    /**
     * Hides RefillManager.getInstance; a call made through RefillManager still returns the
     * signed-in holder.
     */
    public static synchronized GuestRefillManager getInstance() {
        if (instance == null) {
            instance = new GuestRefillManager();
        }
        return instance;
    }
}
