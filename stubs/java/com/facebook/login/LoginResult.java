// Stand-in for the Facebook SDK's LoginResult. Not the real library.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
	private AccessToken mAccessToken;

	public LoginResult(AccessToken accessToken) {
		mAccessToken = accessToken;
	}

	public AccessToken getAccessToken() {
		return mAccessToken;
	}
}
