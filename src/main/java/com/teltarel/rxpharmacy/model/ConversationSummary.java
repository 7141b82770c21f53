package com.teltarel.rxpharmacy.model;

/**
 * Holds a conversation's text id and the prescription id it refers to, as toConversationSummary
 * reads them. The adapter _id is not kept.
 */
public class ConversationSummary {
    private String id;
    private String prescriptionId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }
}
