package com.teltarel.rxpharmacy.model;

import java.util.ArrayList;

/**
 * Holds a prescription with its refill items and its confirmation items.
 * RefillConfirmationBaseLoader builds a new one on every load: it copies the prescription from the
 * held confirmation and takes both lists from its subclass. Nothing checks any of the three for
 * null.
 */
public class RefillConfirmation {
    private Prescription prescription;
    private ArrayList<RefillItem> refillItems;
    private ArrayList<RefillConfirmationItem> items;

    public Prescription getPrescription() {
        return prescription;
    }

    public void setPrescription(Prescription prescription) {
        this.prescription = prescription;
    }

    public ArrayList<RefillItem> getRefillItems() {
        return refillItems;
    }

    public void setRefillItems(ArrayList<RefillItem> refillItems) {
        this.refillItems = refillItems;
    }

    public ArrayList<RefillConfirmationItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<RefillConfirmationItem> items) {
        this.items = items;
    }
}
