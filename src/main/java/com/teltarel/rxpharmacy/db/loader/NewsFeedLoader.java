/*
 * Loads the news feed filters and articles into a NewsFeed. The constructor keeps only the id of
 * the selected filter, and that id is passed to the filter query alone. notifyNewsFeedChanged
 * signals the URI that getUri reports.
 */
package com.teltarel.rxpharmacy.db.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.teltarel.rxpharmacy.db.DatabaseHelper;
import com.teltarel.rxpharmacy.db.MiscQueries;
import com.teltarel.rxpharmacy.model.NewsFeed;
import com.teltarel.rxpharmacy.model.NewsFeedFilter;

public class NewsFeedLoader extends ContentLoader<NewsFeed> {
    private static final Uri newsFeedUri = Uri.parse("content://com.teltarel.a1532642286.loader/news_feed");

    private String filterId;

    public NewsFeedLoader(Context context, NewsFeedFilter filter) {
        super(context);
        // A null filter stores a null id, so the loader never holds the filter object itself.
        filterId = filter == null ? null : filter.getId();
    }

    @Override
    protected Uri getUri() {
        return newsFeedUri;
    }

    public static void notifyNewsFeedChanged(Context context) {
        context.getContentResolver().notifyChange(newsFeedUri, null);
    }

    @Override
    public NewsFeed loadInBackground() {
        NewsFeed newsFeed = new NewsFeed();
        Context context = getContext().getApplicationContext();
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getReadableDatabase();

        newsFeed.setFilters(MiscQueries.getNewsFeedFilters(database, filterId));

        // Articles are fetched without filterId, so the same articles come back whichever filter
        // is selected.
        newsFeed.setArticles(MiscQueries.getNewsFeedArticles(database));

        return newsFeed;
    }
}
