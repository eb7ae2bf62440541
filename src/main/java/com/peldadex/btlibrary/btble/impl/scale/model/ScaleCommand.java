/*
 * Two constants, SYNC_CLOCK and HEART_BEART, with no data attached.
 */
package com.peldadex.btlibrary.btble.impl.scale.model;

/**
 * Commands handed to the scale's command editor.
 */
public enum ScaleCommand {
    SYNC_CLOCK,
    HEART_BEART
}
