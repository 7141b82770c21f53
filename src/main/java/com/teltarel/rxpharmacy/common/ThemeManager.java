/*
 * Keeps one process-wide pair of color ints behind a lazily created singleton, so every caller of
 * getInstance reads and writes the same two values.
 */
package com.teltarel.rxpharmacy.common;

/**
 * Holds the app's theme colors as stored in the app settings. ColorLoader and RxDataLoader set
 * them when they load.
 */
public class ThemeManager {
    private static ThemeManager instance;
    private int primaryColor;
    private int secondaryColor;

    private ThemeManager() {
    }

    /**
     * Synchronized so that two threads calling it first at the same time still get one shared
     * instance. The colors are 0 until a setter runs.
     */
    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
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
}
