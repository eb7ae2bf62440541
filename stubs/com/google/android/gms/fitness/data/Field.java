/*
 * Stand-in for Google Play services (sign-in, Fitness, Tasks), which no registry serves and which
 * is not rebuilt here: the members the app calls. The sign-in screen is the host's: an account
 * exists once a sign-in result naming it (extra "googleSignInAccount") comes back to the app.
 */
package com.google.android.gms.fitness.data;

public final class Field {
    /**
     * Bare tokens, without the public fields' name and format.
     */
    public static final Field FIELD_WEIGHT = new Field();
    public static final Field FIELD_PERCENTAGE = new Field();
    public static final Field FIELD_BPM = new Field();
    public static final Field FIELD_STEPS = new Field();

    private Field() {
    }
}
