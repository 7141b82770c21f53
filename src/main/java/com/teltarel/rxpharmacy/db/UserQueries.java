/*
 * Reads the account row and the rows keyed to it by account_id. Callers get an Account from
 * getAccount and pass it to the other methods, which bind its id. Models go through
 * DatabaseHelper's readAll and readFirst. getRefillConfirmationMap walks its own cursor to group
 * items and closes it the same way.
 */
package com.teltarel.rxpharmacy.db;

import static com.teltarel.rxpharmacy.db.DatabaseHelper.readAll;
import static com.teltarel.rxpharmacy.db.DatabaseHelper.readFirst;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltarel.rxpharmacy.model.Account;
import com.teltarel.rxpharmacy.model.AccountDetails;
import com.teltarel.rxpharmacy.model.Prescription;
import com.teltarel.rxpharmacy.model.RefillConfirmationItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The signed-in account and what is stored under it. With no account, a list or map query gives an
 * empty one and the others null.
 */
public class UserQueries {
    public static Account getAccount(SQLiteDatabase database) {
        // There is no ORDER BY, so if several account rows exist, the first one SQLite yields is
        // used. No rows gives null.
        return readFirst(database.rawQuery("SELECT id FROM account LIMIT 1", null), cursor -> {
            Account account = new Account();
            account.setId(cursor.getString(0));
            return account;
        });
    }

    public static ArrayList<Prescription> getPrescriptions(SQLiteDatabase database, Account account) {
        if (account == null) {
            return new ArrayList<>();
        }
        return readAll(database.rawQuery("SELECT id, branch_id FROM prescription WHERE account_id = ?", new String[]{account.getId()}), UserQueries::toPrescription);
    }

    /**
     * The prescription with this id, or null. The flag is kept as its caller passes it (false); it
     * changes nothing here.
     */
    public static Prescription getPrescription(SQLiteDatabase database, String prescriptionId, boolean flag) {
        if (prescriptionId == null) {
            return null;
        }
        // This looks up by id alone, so it finds a prescription under any account.
        return readFirst(database.rawQuery("SELECT id, branch_id FROM prescription WHERE id = ? LIMIT 1", new String[]{prescriptionId}), UserQueries::toPrescription);
    }

    public static AccountDetails getAccountDetails(SQLiteDatabase database, Account account) {
        if (account == null) {
            return null;
        }
        return readFirst(database.rawQuery("SELECT name FROM account_details WHERE account_id = ? LIMIT 1", new String[]{account.getId()}), cursor -> {
            AccountDetails accountDetails = new AccountDetails();
            accountDetails.setName(cursor.getString(0));
            return accountDetails;
        });
    }

    /**
     * The account's stored refill confirmation items, in stored order, grouped by the prescription
     * id of the confirmation they belong to.
     */
    public static HashMap<String, ArrayList<RefillConfirmationItem>> getRefillConfirmationMap(SQLiteDatabase database, Account account) {
        // The map is created before the null check, so the caller always gets a map it can use,
        // never null.
        HashMap<String, ArrayList<RefillConfirmationItem>> refillConfirmationMap = new HashMap<>();
        if (account == null) {
            return refillConfirmationMap;
        }
        // Ordering by rowid keeps items in the order their rows were inserted, as long as no rowid
        // was reused.
        try (Cursor cursor = database.rawQuery("SELECT confirmation_prescription_id, id, prescription_id FROM refill_confirmation_item WHERE account_id = ? ORDER BY rowid",
                new String[]{account.getId()})) {
            while (cursor.moveToNext()) {
                RefillConfirmationItem item = new RefillConfirmationItem();
                item.setId(cursor.getString(1));
                item.setPrescriptionId(cursor.getString(2));
                // Column 0 is only the key and is not stored on the item. computeIfAbsent starts a
                // list the first time a key is seen. For example, rows (P1, a), (P2, b), (P1, c)
                // give P1 mapped to [a, c] and P2 to [b]. A null confirmation id becomes the map's
                // null key.
                refillConfirmationMap.computeIfAbsent(cursor.getString(0), key -> new ArrayList<>()).add(item);
            }
        }
        return refillConfirmationMap;
    }

    /**
     * Both prescription queries select id then branch_id, which is the order read here.
     */
    private static Prescription toPrescription(Cursor cursor) {
        Prescription prescription = new Prescription();
        prescription.setId(cursor.getString(0));
        prescription.setBranchId(cursor.getString(1));
        return prescription;
    }
}
