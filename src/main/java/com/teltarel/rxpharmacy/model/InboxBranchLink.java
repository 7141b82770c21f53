package com.teltarel.rxpharmacy.model;

/**
 * Holds the url of an inbox_branch_link row as getInboxBranchLink reads it.
 */
public class InboxBranchLink {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
