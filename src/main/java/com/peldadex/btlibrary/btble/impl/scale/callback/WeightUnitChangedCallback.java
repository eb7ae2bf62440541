/*
 * Reports the unit the scale switched to, as a WeightUnit.
 */
package com.peldadex.btlibrary.btble.impl.scale.callback;

import com.peldadex.btlibrary.btble.impl.scale.model.WeightUnit;

public interface WeightUnitChangedCallback {
    void onWeightUnitChanged(WeightUnit unit);
}
