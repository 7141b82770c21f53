/*
 * Reads every row of the reminder, news_feed_filter and news_feed_article tables into models
 * through DatabaseHelper.readAll, which closes each cursor. No query has a WHERE or ORDER BY
 * clause, so the lists come back in whatever order SQLite returns them, and an empty table gives
 * an empty list.
 */
package com.teltarel.rxpharmacy.db;

import static com.teltarel.rxpharmacy.db.DatabaseHelper.readAll;

import android.database.sqlite.SQLiteDatabase;

import com.teltarel.rxpharmacy.model.NewsFeedArticle;
import com.teltarel.rxpharmacy.model.NewsFeedFilter;
import com.teltarel.rxpharmacy.model.Reminder;

import java.util.ArrayList;

/**
 * Reminders and the news feed, stored apart from the settings and the account.
 */
public class MiscQueries {
    public static ArrayList<Reminder> getReminders(SQLiteDatabase database) {
        return readAll(database.rawQuery("SELECT id FROM reminder", null), cursor -> {
            Reminder reminder = new Reminder();
            reminder.setId(cursor.getString(0));
            return reminder;
        });
    }

    /**
     * Every filter; the one whose id is filterId is marked selected, none for a null filterId.
     */
    public static ArrayList<NewsFeedFilter> getNewsFeedFilters(SQLiteDatabase database, String filterId) {
        return readAll(database.rawQuery("SELECT id FROM news_feed_filter", null), cursor -> {
            NewsFeedFilter filter = new NewsFeedFilter();
            filter.setId(cursor.getString(0));
            // The null check keeps a null filterId from selecting a filter stored with a null id.
            // With rows a, b and c and filterId "b", only b is selected; if two rows share id b,
            // both are selected.
            filter.setSelected(filterId != null && filterId.equals(filter.getId()));
            return filter;
        });
    }

    public static ArrayList<NewsFeedArticle> getNewsFeedArticles(SQLiteDatabase database) {
        return readAll(database.rawQuery("SELECT id FROM news_feed_article", null), cursor -> {
            NewsFeedArticle article = new NewsFeedArticle();
            article.setId(cursor.getString(0));
            return article;
        });
    }
}
