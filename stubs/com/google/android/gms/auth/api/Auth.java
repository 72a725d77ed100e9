// Stand-in for Google's sign-in client (Play services and Google's servers can't run here): it
// remembers the account picked on the sign-in screen until sign-out.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Status;

public class Auth {
    public static final String GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        /** The sign-in screen's action; it returns the picked account's e-mail in EXTRA_EMAIL. */
        public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
        public static final String EXTRA_EMAIL = "email";
        private static GoogleSignInAccount remembered;

        /**
         * Answers at once from the remembered account, whereas Play services may leave the result
         * pending while it checks with Google.
         */
        public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
            if (remembered != null) {
                return new OptionalPendingResult<>(new GoogleSignInResult(remembered, new Status(0, null)), true);
            }
            return new OptionalPendingResult<>(new GoogleSignInResult(null, new Status(4, "Sign in required")), false);
        }

        /**
         * Ignores the client, whose sign-in options Play services carries into the intent.
         */
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(ACTION_SIGN_IN);
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
            if (email == null) {
                return new GoogleSignInResult(null, new Status(12501, "Sign in cancelled"));
            }
            remembered = new GoogleSignInAccount(email);
            return new GoogleSignInResult(remembered, new Status(0, null));
        }

        public OptionalPendingResult<Status> signOut(GoogleApiClient client) {
            remembered = null;
            return new OptionalPendingResult<>(new Status(0, null), true);
        }
    }
}
