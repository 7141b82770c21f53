/*
 * Gathers the app's loaded data into one mutable bean, so that a single load can fill it and a
 * screen can read it whole. Every field starts null and changes only through its setter. Setters
 * store, and getters return, the very object passed in, so a caller that changes a returned list
 * changes what this object holds. The collections are declared as the concrete ArrayList and
 * HashMap types rather than as interfaces.
 */
package com.teltarel.rxpharmacy.model;

import java.util.ArrayList;
import java.util.HashMap;

public class RxData {
    private AppSettings appSettings;
    /**
     * Per the tests, the loaders fill this from the settings row's current_location_id, looking
     * only among that settings row's own locations.
     */
    private Location currentLocation;
    private ArrayList<Location> locations;
    private ArrayList<Coupon> coupons;
    private StoreDetails storeDetails;
    /**
     * Maps an extra's name to its value; the tests look up the stored "phone" extra here.
     */
    private HashMap<String, String> storeExtras;
    private Account account;
    private ArrayList<Prescription> prescriptions;
    /**
     * Keyed by a prescription id string; each entry lists stored confirmation items. The tests
     * expect an empty map, not null, when no account row exists.
     */
    private HashMap<String, ArrayList<RefillConfirmationItem>> refillConfirmationMap;
    private AccountDetails accountDetails;
    private ArrayList<Reminder> reminders;
    private ArrayList<ConversationSummary> conversations;

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public void setAppSettings(AppSettings appSettings) {
        this.appSettings = appSettings;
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

    public ArrayList<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<Coupon> coupons) {
        this.coupons = coupons;
    }

    public StoreDetails getStoreDetails() {
        return storeDetails;
    }

    public void setStoreDetails(StoreDetails storeDetails) {
        this.storeDetails = storeDetails;
    }

    public HashMap<String, String> getStoreExtras() {
        return storeExtras;
    }

    public void setStoreExtras(HashMap<String, String> storeExtras) {
        this.storeExtras = storeExtras;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public ArrayList<Prescription> getPrescriptions() {
        return prescriptions;
    }

    public void setPrescriptions(ArrayList<Prescription> prescriptions) {
        this.prescriptions = prescriptions;
    }

    public HashMap<String, ArrayList<RefillConfirmationItem>> getRefillConfirmationMap() {
        return refillConfirmationMap;
    }

    public void setRefillConfirmationMap(HashMap<String, ArrayList<RefillConfirmationItem>> refillConfirmationMap) {
        this.refillConfirmationMap = refillConfirmationMap;
    }

    public AccountDetails getAccountDetails() {
        return accountDetails;
    }

    public void setAccountDetails(AccountDetails accountDetails) {
        this.accountDetails = accountDetails;
    }

    public ArrayList<Reminder> getReminders() {
        return reminders;
    }

    public void setReminders(ArrayList<Reminder> reminders) {
        this.reminders = reminders;
    }

    public ArrayList<ConversationSummary> getConversations() {
        return conversations;
    }

    public void setConversations(ArrayList<ConversationSummary> conversations) {
        this.conversations = conversations;
    }
}
