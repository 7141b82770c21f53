/*
 * Holds the id that the account_id columns are matched against.
 */
package com.teltarel.rxpharmacy.model;

public class Account {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
