/*
 * Stand-in for Google Play services (sign-in, Fitness, Tasks), which no registry serves and which
 * is not rebuilt here: the members the app calls. The sign-in screen is the host's: an account
 * exists once a sign-in result naming it (extra "googleSignInAccount") comes back to the app.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        /**
         * Records nothing, where the public builder adds the email scope.
         */
        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
