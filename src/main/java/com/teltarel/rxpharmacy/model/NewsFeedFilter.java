package com.teltarel.rxpharmacy.model;

/**
 * Holds a filter id and whether it is selected. getNewsFeedFilters sets selected only where the id
 * equals the one it is given.
 */
public class NewsFeedFilter {
    private String id;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
