/*
 * Stand-in for Google Play services (sign-in, Fitness, Tasks), which no registry serves and which
 * is not rebuilt here: the members the app calls. The sign-in screen is the host's: an account
 * exists once a sign-in result naming it (extra "googleSignInAccount") comes back to the app.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            try {
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(Exception.class);
                return new GoogleSignInResult(account);
            } catch (Exception e) {
                return new GoogleSignInResult(null);
            }
        }
    };
}
