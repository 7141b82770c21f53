/*
 * Declares an empty class with no state or behaviour of its own.
 */
package com.teltarel.rxpharmacy.model;

public class RefillItem {
}
