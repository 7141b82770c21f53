/*
 * Picks the inbox branch link for the current account. It reads the account's prescriptions and,
 * when there is exactly one, passes that prescription's branch id to MessageQueries; in every
 * other case it passes null. No notify method is defined here, so nothing in this class signals
 * its URI.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.common.CollectionUtils;
import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.MessageQueries;
import com.teltarel.rxpharmacy.db.UserQueries;
import com.teltarel.rxpharmacy.model.Account;
import com.teltarel.rxpharmacy.model.InboxBranchLink;
import com.teltarel.rxpharmacy.model.Prescription;

import java.util.ArrayList;

public class InboxBranchLinkLoader extends ContentLoader<InboxBranchLink> {
    private static final Uri inboxBranchLinkUri = Uri.parse("content://com.teltarel.a1532642286.loader/inbox_branch_link");

    public InboxBranchLinkLoader(Context context) {
        super(context);
    }

    @Override
    protected Uri getUri() {
        return inboxBranchLinkUri;
    }

    @Override
    public InboxBranchLink loadInBackground() {
        Context context = getContext().getApplicationContext();
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getReadableDatabase();
        Account account = UserQueries.getAccount(database);
        ArrayList<Prescription> prescriptions = UserQueries.getPrescriptions(database, account);

        // Get the branchId if there is only one prescription
        String branchId = null;
        // With zero or two prescriptions, branchId stays null; with one prescription whose branch
        // is B, branchId becomes B. The emptiness check runs before size(), which keeps size()
        // from being called on a null list.
        if (!CollectionUtils.isEmpty(prescriptions) && prescriptions.size() == 1) {
            Prescription firstPrescription = prescriptions.get(0);
            branchId = firstPrescription.getBranchId();
        }

        return MessageQueries.getInboxBranchLink(database, branchId);
    }
}
