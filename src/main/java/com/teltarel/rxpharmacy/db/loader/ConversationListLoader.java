/*
 * Builds a cursor over one patient's conversation list, scoped to the current account, through the
 * CursorLoader base. The patient key is fixed at construction. getNotificationUri returns the URI
 * that notifyConversationListChanged signals, and RxDataLoader.notifyRxDataChanged also calls that
 * notifier.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.MessageQueries;
import com.teltarel.rxpharmacy.db.UserQueries;
import com.teltarel.rxpharmacy.model.Account;

public class ConversationListLoader extends CursorLoader {
    private static final Uri conversationListUri = Uri.parse("content://com.teltarel.a1532642286.loader/conversation_list");
    /**
     * Set once in the constructor and passed unchanged to MessageQueries on every rebuild.
     */
    private String patientKey;

    public ConversationListLoader(Context context, String patientKey) {
        super(context);
        this.patientKey = patientKey;
    }

    public static void notifyConversationListChanged(Context context) {
        context.getContentResolver().notifyChange(conversationListUri, null);
    }

    @Override
    protected Uri getNotificationUri() {
        return conversationListUri;
    }

    @Override
    protected Cursor buildCursor() {
        Context context = getContext().getApplicationContext();
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getReadableDatabase();
        // The account is read again on each cursor build, so a changed account is used as soon as
        // the cursor is rebuilt.
        Account account = UserQueries.getAccount(database);
        return MessageQueries.getConversationListCursor(database, account, patientKey);
    }
}
