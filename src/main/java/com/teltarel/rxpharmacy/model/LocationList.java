package com.teltarel.rxpharmacy.model;

import java.util.ArrayList;

/**
 * Pairs a list of locations with the current one. When filled from RxQueries, these come from
 * separate queries, so currentLocation may be null while the list is not, and the two are never
 * the same object.
 */
public class LocationList {
    private ArrayList<Location> locations;
    private Location currentLocation;

    public ArrayList<Location> getLocations() {
        return locations;
    }

    public void setLocations(ArrayList<Location> locations) {
        this.locations = locations;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }
}
