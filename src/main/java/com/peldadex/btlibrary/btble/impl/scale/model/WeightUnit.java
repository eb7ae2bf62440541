/*
 * Two units, each carrying the short text that results store as their weightUnit string.
 */
package com.peldadex.btlibrary.btble.impl.scale.model;

/**
 * The scale's unit; toString gives "kg" or "lb", the form results carry.
 */
public enum WeightUnit {
    KG("kg"),
    LB("lb");

    private final String text;

    WeightUnit(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
