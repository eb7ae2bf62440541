/*
 * Stand-in for Google Play services (sign-in, Fitness, Tasks), which no registry serves and which
 * is not rebuilt here: the members the app calls. The sign-in screen is the host's: an account
 * exists once a sign-in result naming it (extra "googleSignInAccount") comes back to the app.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;

import java.util.Set;

/**
 * Keeps the data types the account subscribed to.
 */
public class RecordingClient {
    private final Set<DataType> subscriptions;

    RecordingClient(Set<DataType> subscriptions) {
        this.subscriptions = subscriptions;
    }

    /**
     * Only notes the type; the public client starts recording in the background.
     */
    public Task<Void> subscribe(DataType dataType) {
        subscriptions.add(dataType);
        return Task.forResult(null);
    }
}
