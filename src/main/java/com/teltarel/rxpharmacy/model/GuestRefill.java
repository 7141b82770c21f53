package com.teltarel.rxpharmacy.model;

import java.util.ArrayList;

/**
 * Gathers what a refill screen works with: the settings, the confirmation, the locations, the
 * current location and the store details. Each field is set on its own and stays null until set.
 * When these come from RxQueries, a missing settings row leaves the location list empty and the
 * current location and store details null.
 */
public class GuestRefill {
    private AppSettings appSettings;
    private RefillConfirmation refillConfirmation;
    /**
     * A separate object from any entry in locations, even when the ids match.
     */
    private Location currentLocation;
    private ArrayList<Location> locations;
    private StoreDetails storeDetails;

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public void setAppSettings(AppSettings appSettings) {
        this.appSettings = appSettings;
    }

    public RefillConfirmation getRefillConfirmation() {
        return refillConfirmation;
    }

    public void setRefillConfirmation(RefillConfirmation refillConfirmation) {
        this.refillConfirmation = refillConfirmation;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }

    public ArrayList<Location> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<Location> locations) {
        this.locations = locations;
    }

    public StoreDetails getStoreDetails() {
        return storeDetails;
    }

    public void setStoreDetails(StoreDetails storeDetails) {
        this.storeDetails = storeDetails;
    }
}
