/*
 * Loads the account record from the local SQLite database on a background thread.
 * notifyAccountChanged fires a change on the same URI that getUri hands to the ContentLoader base,
 * so code that writes account data calls it to get the loader to reload.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.UserQueries;
import com.teltarel.rxpharmacy.model.Account;

public class AccountLoader extends ContentLoader<Account> {
    private static final Uri accountUri = Uri.parse("content://com.teltarel.a1532642286.loader/account");

    public AccountLoader(Context context) {
        super(context);
    }

    @Override
    protected Uri getUri() {
        return accountUri;
    }

    public static void notifyAccountChanged(Context context) {
        context.getContentResolver().notifyChange(accountUri, null);
    }

    @Override
    public Account loadInBackground() {
        // The application context, not the loader's own context, is what
        // DatabaseHelper.getInstance receives.
        Context context = getContext().getApplicationContext();
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getReadableDatabase();
        return UserQueries.getAccount(database);
    }
}
