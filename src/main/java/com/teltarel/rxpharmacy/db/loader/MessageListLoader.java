/*
 * Builds a cursor over the messages of one conversation through the CursorLoader base. The
 * conversation id is fixed at construction. notifyMessageListChanged signals the URI that
 * getNotificationUri returns; every instance shares that URI, so one notification reaches each
 * message list loader whatever its conversation.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.MessageQueries;

public class MessageListLoader extends CursorLoader {
    private static final Uri messageListUri = Uri.parse("content://com.teltarel.a1532642286.loader/message_list");
    private String conversationId;

    public MessageListLoader(Context context, String conversationId) {
        super(context);
        this.conversationId = conversationId;
    }

    @Override
    protected Uri getNotificationUri() {
        return messageListUri;
    }

    public static void notifyMessageListChanged(Context context) {
        context.getContentResolver().notifyChange(messageListUri, null);
    }

    @Override
    protected Cursor buildCursor() {
        Context context = getContext().getApplicationContext();
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getReadableDatabase();
        // Each rebuild gets a readable database from the helper and runs a new query.
        return MessageQueries.getMessageListCursor(database, conversationId);
    }
}
