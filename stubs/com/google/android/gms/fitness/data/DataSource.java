/*
 * Stand-in for Google Play services (sign-in, Fitness, Tasks), which no registry serves and which
 * is not rebuilt here: the members the app calls. The sign-in screen is the host's: an account
 * exists once a sign-in result naming it (extra "googleSignInAccount") comes back to the app.
 */
package com.google.android.gms.fitness.data;

import android.content.Context;

public class DataSource {
    public static final int TYPE_RAW = 0;
    private final DataType dataType;

    private DataSource(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }

    public static class Builder {
        private DataType dataType;

        public Builder setAppPackageName(Context context) {
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setStreamName(String streamName) {
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        /**
         * Keeps only the data type and builds without one, where the public builder checks its
         * fields.
         */
        public DataSource build() {
            return new DataSource(dataType);
        }
    }
}
