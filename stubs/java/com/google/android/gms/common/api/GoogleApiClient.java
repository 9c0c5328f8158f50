// Stand-in for Google Play services' GoogleApiClient: connect() signs in the device's first Google
// account (android.accounts, type "com.google") at once. Not the real library.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private Context mContext;
		private ConnectionCallbacks mCallbacks;
		private OnConnectionFailedListener mFailedListener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			mCallbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			mFailedListener = listener;
			return this;
		}

		// APIs, options and scopes are accepted; the stand-in has only the sign-in they imply.
		public Builder addApi(Object api, Object options) {
			return this;
		}

		public Builder addScope(String scope) {
			return this;
		}

		public GoogleApiClient build() {
			GoogleApiClient client = new GoogleApiClient();
			client.mContext = mContext;
			client.mCallbacks = mCallbacks;
			client.mFailedListener = mFailedListener;
			return client;
		}
	}

	private Context mContext;
	private ConnectionCallbacks mCallbacks;
	private OnConnectionFailedListener mFailedListener;
	private Account mAccount;

	public void connect() {
		if (mAccount != null) {
			return;
		}
		Account[] accounts = AccountManager.get(mContext).getAccountsByType("com.google");
		if (accounts.length > 0) {
			mAccount = accounts[0];
			if (mCallbacks != null) {
				mCallbacks.onConnected(null);
			}
		} else if (mFailedListener != null) {
			mFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
		}
	}

	public void disconnect() {
		mAccount = null;
	}

	public void reconnect() {
		disconnect();
		connect();
	}

	public boolean isConnected() {
		return mAccount != null;
	}

	// connect() answers at once, so a client is never left connecting.
	public boolean isConnecting() {
		return false;
	}

	/** The signed-in device account, or null (read by the Plus stand-in). */
	public Account getAccount() {
		return mAccount;
	}
}
