/*
 * Stand-in for Google Play services (sign-in, Fitness, Tasks), which no registry serves and which
 * is not rebuilt here: the members the app calls. The sign-in screen is the host's: an account
 * exists once a sign-in result naming it (extra "googleSignInAccount") comes back to the app.
 */
package com.google.android.gms.fitness.data;

public final class DataType {
    /**
     * Bare identity tokens, without the name and fields of the public types.
     */
    public static final DataType TYPE_WEIGHT = new DataType();
    public static final DataType TYPE_BASAL_METABOLIC_RATE = new DataType();
    public static final DataType TYPE_BODY_FAT_PERCENTAGE = new DataType();
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType();
    public static final DataType TYPE_HEART_RATE_BPM = new DataType();
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType();

    private DataType() {
    }
}
