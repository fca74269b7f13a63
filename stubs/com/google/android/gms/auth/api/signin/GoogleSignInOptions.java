/* Stand-in for Play services' sign-in options (com.google.android.gms:play-services-auth, not served here). */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
}
