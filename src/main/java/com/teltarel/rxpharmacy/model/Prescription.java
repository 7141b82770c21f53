package com.teltarel.rxpharmacy.model;

public class Prescription {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
