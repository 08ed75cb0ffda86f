// Stand-in for Firebase Authentication (a sign-in service, not rebuilt here): a provider's credential.
package com.google.firebase.auth;

public class AuthCredential {
}
