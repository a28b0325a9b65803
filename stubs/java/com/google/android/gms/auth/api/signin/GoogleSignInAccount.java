// Stand-in for Google Sign-In: a signed-in account.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String id, String idToken, String email, String displayName) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The test account has no photo. */
    public Uri getPhotoUrl() {
        return null;
    }
}
