/*
 * Loads one conversation by id together with the prescription it refers to, and wraps both in a
 * Conversation. The id is fixed at construction. notifyConversationChanged signals the URI from
 * getUri, which every instance shares, so one notification reaches all conversation loaders
 * whatever their id.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.MessageQueries;
import com.teltarel.rxpharmacy.db.UserQueries;
import com.teltarel.rxpharmacy.model.Conversation;
import com.teltarel.rxpharmacy.model.ConversationSummary;
import com.teltarel.rxpharmacy.model.Prescription;

public class ConversationLoader extends ContentLoader<Conversation> {
    private static final Uri conversationUri = Uri.parse("content://com.teltarel.a1532642286.loader/conversation");
    private String conversationId;

    public ConversationLoader(Context context, String conversationId) {
        super(context);
        this.conversationId = conversationId;
    }

    @Override
    protected Uri getUri() {
        return conversationUri;
    }

    public static void notifyConversationChanged(Context context) {
        context.getContentResolver().notifyChange(conversationUri, null);
    }

    @Override
    public Conversation loadInBackground() {
        // A Conversation is returned even when the id matches nothing; in that case its summary
        // and prescription are both null.
        Conversation result = new Conversation();
        Context context = getContext().getApplicationContext();
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getReadableDatabase();
        ConversationSummary conversationSummary = MessageQueries.getConversation(database, conversationId);
        Prescription prescription = null;
        if (conversationSummary != null) {
            // Looked up only after a summary is found, because the summary supplies the
            // prescription id. The false flag is passed through to UserQueries.getPrescription as
            // it stands.
            prescription = UserQueries.getPrescription(database, conversationSummary.getPrescriptionId(), false);
        }

        result.setConversationSummary(conversationSummary);
        result.setPrescription(prescription);
        return result;
    }
}
