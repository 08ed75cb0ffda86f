// Stand-in for Firebase Authentication (a sign-in service, not rebuilt here): a sign-in's result.
package com.google.firebase.auth;

public interface AuthResult {
}
