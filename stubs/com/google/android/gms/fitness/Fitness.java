/*
 * Stand-in for Google Play services (sign-in, Fitness, Tasks), which no registry serves and which
 * is not rebuilt here: the members the app calls. The sign-in screen is the host's: an account
 * exists once a sign-in result naming it (extra "googleSignInAccount") comes back to the app.
 */
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The account's Fit store: its subscriptions and the data it was given.
 */
public class Fitness {
    /**
     * Both maps live only in process memory and are lost with it, whereas the public clients read
     * and write the Google Fit service.
     */
    private static final Map<GoogleSignInAccount, Set<DataType>> subscriptions = new HashMap<>();
    private static final Map<GoogleSignInAccount, List<DataSet>> history = new HashMap<>();

    public static synchronized RecordingClient getRecordingClient(Context context, GoogleSignInAccount account) {
        return new RecordingClient(getSubscriptions(account));
    }

    public static synchronized HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient(account, getDataSets(account));
    }

    public static synchronized Set<DataType> getSubscriptions(GoogleSignInAccount account) {
        if (!subscriptions.containsKey(account)) {
            subscriptions.put(account, Collections.synchronizedSet(new HashSet<DataType>()));
        }
        return subscriptions.get(account);
    }

    public static synchronized List<DataSet> getDataSets(GoogleSignInAccount account) {
        if (!history.containsKey(account)) {
            history.put(account, new CopyOnWriteArrayList<DataSet>());
        }
        return history.get(account);
    }
}
