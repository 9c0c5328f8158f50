// Stand-in for Google Play services' GoogleAuthUtil: the token is a stable hash of account name and
// scope. Not the real library.
package com.google.android.gms.auth;

import android.content.Context;

import java.util.UUID;

public final class GoogleAuthUtil {
	public static String getToken(Context context, String accountName, String scope) {
		return UUID.nameUUIDFromBytes((accountName + " " + scope).getBytes()).toString();
	}
}
