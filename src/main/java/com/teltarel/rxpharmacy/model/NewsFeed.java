package com.teltarel.rxpharmacy.model;

import java.util.ArrayList;

/**
 * Groups the news feed filters with the articles. They come from unrelated queries, and nothing
 * here limits the articles to the selected filter.
 */
public class NewsFeed {
    private ArrayList<NewsFeedFilter> filters;
    private ArrayList<NewsFeedArticle> articles;

    public ArrayList<NewsFeedFilter> getFilters() {
        return filters;
    }

    public void setFilters(ArrayList<NewsFeedFilter> filters) {
        this.filters = filters;
    }

    public ArrayList<NewsFeedArticle> getArticles() {
        return articles;
    }

    public void setArticles(ArrayList<NewsFeedArticle> articles) {
        this.articles = articles;
    }
}
