/* Stand-in for Play services' signed-in account (com.google.android.gms:play-services-auth, not served here). */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
