// Stand-in for the Facebook SDK's AccessToken: user id, token and granted permissions of the
// signed-in device account; the current one is set by the LoginManager stand-in. Not the real library.
package com.facebook;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AccessToken {
	private static AccessToken sCurrent;

	private String mToken;
	private String mUserId;
	private Set<String> mPermissions;

	public AccessToken(String token, String userId, Set<String> permissions) {
		mToken = token;
		mUserId = userId;
		mPermissions = Collections.unmodifiableSet(new HashSet<String>(permissions));
	}

	public static synchronized AccessToken getCurrentAccessToken() {
		return sCurrent;
	}

	public static synchronized void setCurrentAccessToken(AccessToken token) {
		sCurrent = token;
	}

	public String getToken() {
		return mToken;
	}

	public String getUserId() {
		return mUserId;
	}

	public Set<String> getPermissions() {
		return mPermissions;
	}
}
