/*
 * A model holding one mutable string id, read and set through accessors.
 */
package com.teltarel.rxpharmacy.model;

public class Reminder {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
