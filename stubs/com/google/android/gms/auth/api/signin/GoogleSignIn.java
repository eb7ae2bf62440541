/*
 * Stand-in for Google Play services (sign-in, Fitness, Tasks), which no registry serves and which
 * is not rebuilt here: the members the app calls. The sign-in screen is the host's: an account
 * exists once a sign-in result naming it (extra "googleSignInAccount") comes back to the app.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleSignIn {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    /** Status code of a sign-in result that names no account: cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount lastSignedIn;
    /** The data types each account gave write access to. */
    private static final Map<GoogleSignInAccount, Set<DataType>> permitted = new HashMap<>();

    /**
     * Reads only this process's last sign-in result, whereas the public method reads the account
     * saved on the device.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * The account a sign-in result names, which becomes the signed-in account; null for a result
     * that names none.
     */
    static GoogleSignInAccount accountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (email == null) {
            return null;
        }
        if (lastSignedIn == null || !email.equals(lastSignedIn.getEmail())) {
            lastSignedIn = new GoogleSignInAccount(email);
        }
        return lastSignedIn;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = accountFromIntent(data);
        return account != null ? Task.forResult(account) : Task.<GoogleSignInAccount>forException(new ApiException(SIGN_IN_CANCELLED));
    }

    public static synchronized boolean hasPermissions(GoogleSignInAccount account, FitnessOptions options) {
        return permitted.containsKey(account) && permitted.get(account).containsAll(options.getDataTypes());
    }

    /** The host's consent screen: the user allows every type asked for. */
    public static synchronized void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, FitnessOptions options) {
        // The activity and requestCode are ignored and access is granted before returning; the
        // public method starts a consent screen whose outcome arrives later in onActivityResult.
        if (!permitted.containsKey(account)) {
            permitted.put(account, new HashSet<DataType>());
        }
        permitted.get(account).addAll(options.getDataTypes());
    }

    /** Whether the account gave write access to the type. */
    public static synchronized boolean hasPermission(GoogleSignInAccount account, DataType dataType) {
        return permitted.containsKey(account) && permitted.get(account).contains(dataType);
    }
}
