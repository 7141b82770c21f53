package com.teltarel.rxpharmacy.model;

/**
 * Pairs a conversation summary with a prescription. Both start null and are set separately, and
 * nothing checks that the prescription's id matches the summary's prescriptionId.
 */
public class Conversation {
    private ConversationSummary conversationSummary;
    private Prescription prescription;

    public ConversationSummary getConversationSummary() {
        return conversationSummary;
    }

    public void setConversationSummary(ConversationSummary conversationSummary) {
        this.conversationSummary = conversationSummary;
    }

    public Prescription getPrescription() {
        return prescription;
    }

    public void setPrescription(Prescription prescription) {
        this.prescription = prescription;
    }
}
