/*
 * Reads the conversation, message and inbox_branch_link tables. The model methods go through
 * DatabaseHelper's readAll and readFirst, which close their cursors. The two Cursor methods return
 * the cursor open, and their caller (such as a CursorLoader's buildCursor) must close it.
 * getConversations reuses getConversationListCursor with a null patient key, and every
 * conversation query starts from CONVERSATION_QUERY, so toConversationSummary can read columns by
 * position.
 */
package com.teltarel.rxpharmacy.db;

import static com.teltarel.rxpharmacy.db.DatabaseHelper.readAll;
import static com.teltarel.rxpharmacy.db.DatabaseHelper.readFirst;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltarel.rxpharmacy.model.Account;
import com.teltarel.rxpharmacy.model.ConversationSummary;
import com.teltarel.rxpharmacy.model.InboxBranchLink;

import java.util.ArrayList;

/**
 * Conversations, their messages and the inbox links. A cursor has the _id column that list
 * adapters need. With no account or id, a list query gives an empty list and the others null.
 */
public class MessageQueries {
    // The columns that toConversationSummary reads, in its order.
    private static final String CONVERSATION_QUERY = "SELECT _id, id, prescription_id FROM conversation";

    public static ArrayList<ConversationSummary> getConversations(SQLiteDatabase database, Account account) {
        if (account == null) {
            return new ArrayList<>();
        }
        // The account was checked just above, so getConversationListCursor never hands readAll a
        // null cursor here.
        return readAll(getConversationListCursor(database, account, null), MessageQueries::toConversationSummary);
    }

    public static ConversationSummary getConversation(SQLiteDatabase database, String conversationId) {
        if (conversationId == null) {
            return null;
        }
        // LIMIT 1 makes a duplicated text id yield one summary rather than several. The query does
        // not check the account.
        return readFirst(database.rawQuery(CONVERSATION_QUERY + " WHERE id = ? LIMIT 1", new String[]{conversationId}),
                MessageQueries::toConversationSummary);
    }

    /**
     * The account's conversations with this patient key, or all of them for a null key.
     */
    public static Cursor getConversationListCursor(SQLiteDatabase database, Account account, String patientKey) {
        // Returns null rather than an empty cursor, so callers must check before using it.
        if (account == null) {
            return null;
        }
        if (patientKey == null) {
            return database.rawQuery(CONVERSATION_QUERY + " WHERE account_id = ?", new String[]{account.getId()});
        }
        return database.rawQuery(CONVERSATION_QUERY + " WHERE account_id = ? AND patient_key = ?",
                new String[]{account.getId(), patientKey});
    }

    /**
     * The conversation's messages, oldest first.
     */
    public static Cursor getMessageListCursor(SQLiteDatabase database, String conversationId) {
        if (conversationId == null) {
            return null;
        }
        // Sorting on _id after sent_at keeps messages with the same timestamp in insertion order.
        // For example, two messages sent at 1000 come back in the order their rows were written.
        return database.rawQuery("SELECT _id, body, sent_at FROM message WHERE conversation_id = ? ORDER BY sent_at, _id", new String[]{conversationId});
    }

    /**
     * The link stored for this branch; for a null branch, the link stored with no branch.
     */
    public static InboxBranchLink getInboxBranchLink(SQLiteDatabase database, String branchId) {
        // SQL's "= NULL" never matches, so a null branch needs its own IS NULL query rather than a
        // null bind argument.
        Cursor cursor = branchId == null
                ? database.rawQuery("SELECT url FROM inbox_branch_link WHERE branch_id IS NULL LIMIT 1", null)
                : database.rawQuery("SELECT url FROM inbox_branch_link WHERE branch_id = ? LIMIT 1", new String[]{branchId});
        return readFirst(cursor, row -> {
            InboxBranchLink inboxBranchLink = new InboxBranchLink();
            inboxBranchLink.setUrl(row.getString(0));
            return inboxBranchLink;
        });
    }

    /**
     * Column 0 is the _id that only adapters use, so reading starts at column 1.
     */
    private static ConversationSummary toConversationSummary(Cursor cursor) {
        ConversationSummary conversationSummary = new ConversationSummary();
        conversationSummary.setId(cursor.getString(1));
        conversationSummary.setPrescriptionId(cursor.getString(2));
        return conversationSummary;
    }
}
