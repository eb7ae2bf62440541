/*
 * Stand-in for Google Play services (sign-in, Fitness, Tasks), which no registry serves and which
 * is not rebuilt here: the members the app calls. The sign-in screen is the host's: an account
 * exists once a sign-in result naming it (extra "googleSignInAccount") comes back to the app.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public interface GoogleSignInApi {
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
