// Stand-in for a Weibo sign-in: signs in the device's first Weibo account (android.accounts, type
// "com.sina.weibo") at once, or cancels when there is none. Not the real Weibo SDK.
package com.sina.weibo.sdk;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import java.util.UUID;

public class WeiboLogin {
	public interface Listener {
		void onComplete(String uid, String token);

		void onCancel();
	}

	private Activity mActivity;

	public WeiboLogin(Activity activity) {
		mActivity = activity;
	}

	// uid and token are stable hashes of the account name.
	public void authorize(Listener listener) {
		Account[] accounts = AccountManager.get(mActivity).getAccountsByType("com.sina.weibo");
		if (accounts.length == 0) {
			listener.onCancel();
			return;
		}
		String name = accounts[0].name;
		listener.onComplete(String.valueOf(UUID.nameUUIDFromBytes(("weibo:" + name).getBytes()).getMostSignificantBits() & Long.MAX_VALUE),
				UUID.nameUUIDFromBytes(("weibo token:" + name).getBytes()).toString());
	}
}
