// Stand-in for Firebase Authentication (a sign-in service, not rebuilt here): a provider's credential.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
