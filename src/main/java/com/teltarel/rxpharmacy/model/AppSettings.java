package com.teltarel.rxpharmacy.model;

/**
 * Holds one app_settings row as RxQueries.getAppSettings reads it. Its id is the settings_id that
 * the location, coupon, promotion, store_details and store_extra queries bind. currentLocationId
 * picks one location in getCurrentLocation, and null there means there is no current location. The
 * two colors are the ints stored in the row.
 */
public class AppSettings {
    private String id;
    private int primaryColor;
    private int secondaryColor;
    private String currentLocationId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public String getCurrentLocationId() {
        return currentLocationId;
    }

    public void setCurrentLocationId(String currentLocationId) {
        this.currentLocationId = currentLocationId;
    }
}
