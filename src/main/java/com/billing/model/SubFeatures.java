/*
 * Mutable row model holding an id, a title and a checked flag, with no logic.
 */
package com.billing.model;

/** One line of the paywall's feature list. */
public class SubFeatures {
    public int id;
    public String title;
    public boolean isChecked;
}
