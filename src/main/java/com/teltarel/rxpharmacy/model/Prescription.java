package com.teltarel.rxpharmacy.model;

/**
 * Holds a prescription's id and branch id; toPrescription fills both from the id and branch_id
 * columns, and a null branch_id stays null.
 */
public class Prescription {
    private String id;
    private String branchId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }
}
