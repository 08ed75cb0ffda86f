// Stand-in for Firebase Authentication (a sign-in service, not rebuilt here): a signed-in user.
package com.google.firebase.auth;

public abstract class FirebaseUser {

    public abstract String getEmail();
}
