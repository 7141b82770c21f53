package com.teltarel.rxpharmacy.model;

/**
 * Holds the name read from an account_details row by UserQueries.
 */
public class AccountDetails {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
