package com.teltarel.rxpharmacy.model;

import java.util.ArrayList;

/**
 * Wraps a list of coupons. The list is null, not empty, until it is set.
 */
public class Coupons {
    private ArrayList<Coupon> coupons;

    public ArrayList<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<Coupon> coupons) {
        this.coupons = coupons;
    }
}
