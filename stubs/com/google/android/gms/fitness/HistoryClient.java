/*
 * Stand-in for Google Play services (sign-in, Fitness, Tasks), which no registry serves and which
 * is not rebuilt here: the members the app calls. The sign-in screen is the host's: an account
 * exists once a sign-in result naming it (extra "googleSignInAccount") comes back to the app.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Keeps the data sets inserted for the account.
 */
public class HistoryClient {
    private final List<DataSet> dataSets;

    HistoryClient(List<DataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public Task<Void> insertData(DataSet dataSet) {
        dataSets.add(dataSet);
        return Task.forResult(null);
    }
}
