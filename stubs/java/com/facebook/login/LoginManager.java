// Stand-in for the Facebook SDK's LoginManager: a login signs in the device's first Facebook account
// (android.accounts, type "com.facebook.auth.login") with the asked permissions, or cancels when
// there is none, and answers the last registered callback at once. Not the real library.
package com.facebook.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

public class LoginManager {
	private static LoginManager sInstance;

	private FacebookCallback<LoginResult> mCallback;

	public static synchronized LoginManager getInstance() {
		if (sInstance == null) {
			sInstance = new LoginManager();
		}
		return sInstance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		mCallback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		logIn(activity, permissions);
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		logIn(activity, permissions);
	}

	// User id and token are stable hashes of the account name.
	private void logIn(Activity activity, Collection<String> permissions) {
		Account[] accounts = AccountManager.get(activity).getAccountsByType("com.facebook.auth.login");
		if (accounts.length == 0) {
			if (mCallback != null) {
				mCallback.onCancel();
			}
			return;
		}
		String name = accounts[0].name;
		String userId = String.valueOf(UUID.nameUUIDFromBytes(("facebook:" + name).getBytes()).getMostSignificantBits() & Long.MAX_VALUE);
		String token = UUID.nameUUIDFromBytes(("facebook token:" + name).getBytes()).toString();
		AccessToken accessToken = new AccessToken(token, userId, new HashSet<String>(permissions));
		AccessToken.setCurrentAccessToken(accessToken);
		if (mCallback != null) {
			mCallback.onSuccess(new LoginResult(accessToken));
		}
	}
}
