// Stand-in for Google Sign-In: no network. A sign-in answered with a result Intent gives the one local test
// account below; a sign-in answered with no Intent (cancelled) fails.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** The local test account (plain test data). */
    public static final String TEST_ACCOUNT_ID = "100000000000000000001";
    public static final String TEST_ACCOUNT_ID_TOKEN = "test-google-id-token";
    public static final String TEST_ACCOUNT_EMAIL = "test.user@example.com";
    public static final String TEST_ACCOUNT_NAME = "Test User";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) return new Task<>(null, new Exception("Sign-in was cancelled"));
        return new Task<>(new GoogleSignInAccount(TEST_ACCOUNT_ID, TEST_ACCOUNT_ID_TOKEN, TEST_ACCOUNT_EMAIL, TEST_ACCOUNT_NAME), null);
    }
}
