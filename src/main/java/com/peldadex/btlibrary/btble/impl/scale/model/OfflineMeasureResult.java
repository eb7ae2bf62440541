/*
 * A ScaleMeasureResult plus one flag that marks the stored reading as suspect; every other value
 * comes from the parent.
 */
package com.peldadex.btlibrary.btble.impl.scale.model;

/**
 * A result the scale stored while no phone was connected.
 */
public class OfflineMeasureResult extends ScaleMeasureResult {
    private boolean suspectedData;

    public boolean isSuspectedData() {
        return suspectedData;
    }

    public void setSuspectedData(boolean suspectedData) {
        this.suspectedData = suspectedData;
    }
}
