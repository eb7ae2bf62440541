/*
 * Stand-in for Google Play services (sign-in, Fitness, Tasks), which no registry serves and which
 * is not rebuilt here: the members the app calls. The sign-in screen is the host's: an account
 * exists once a sign-in result naming it (extra "googleSignInAccount") comes back to the app.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Keeps the data sets inserted for the account; a type the account gave no write access to is
 * refused.
 */
public class HistoryClient {
    /** Status code of a call the account has not consented to. */
    public static final int NO_CONSENT = 5000;
    private final GoogleSignInAccount account;
    private final List<DataSet> dataSets;

    HistoryClient(GoogleSignInAccount account, List<DataSet> dataSets) {
        this.account = account;
        this.dataSets = dataSets;
    }

    /**
     * Completes at once with the set kept in memory; the public client uploads it asynchronously.
     */
    public Task<Void> insertData(DataSet dataSet) {
        if (!GoogleSignIn.hasPermission(account, dataSet.getDataType())) {
            return Task.forException(new ApiException(NO_CONSENT));
        }
        dataSets.add(dataSet);
        return Task.forResult(null);
    }
}
