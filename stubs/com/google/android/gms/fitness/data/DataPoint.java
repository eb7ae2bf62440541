/*
 * Stand-in for Google Play services (sign-in, Fitness, Tasks), which no registry serves and which
 * is not rebuilt here: the members the app calls. The sign-in screen is the host's: an account
 * exists once a sign-in result naming it (extra "googleSignInAccount") comes back to the app.
 */
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/**
 * One value over a time interval.
 */
public class DataPoint {
    private final Value value = new Value();
    private long startMillis;
    private long endMillis;

    public DataPoint setTimeInterval(long start, long end, TimeUnit unit) {
        startMillis = unit.toMillis(start);
        endMillis = unit.toMillis(end);
        return this;
    }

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
