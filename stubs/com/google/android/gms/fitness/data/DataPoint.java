/*
 * Stand-in for Google Play services (sign-in, Fitness, Tasks), which no registry serves and which
 * is not rebuilt here: the members the app calls. The sign-in screen is the host's: an account
 * exists once a sign-in result naming it (extra "googleSignInAccount") comes back to the app.
 */
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/**
 * One value; its time interval is taken and not kept, as nothing reads it.
 */
public class DataPoint {
    private final Value value = new Value();

    public DataPoint setTimeInterval(long start, long end, TimeUnit unit) {
        return this;
    }

    /**
     * Ignores the field: every field gives the one value, unlike the public per-field values.
     */
    public Value getValue(Field field) {
        return value;
    }

    public DataPoint setIntValues(int... values) {
        value.setFloat(values[0]);
        return this;
    }

    public DataPoint setFloatValues(float... values) {
        value.setFloat(values[0]);
        return this;
    }

    public float getFloat() {
        return value.asFloat();
    }
}
