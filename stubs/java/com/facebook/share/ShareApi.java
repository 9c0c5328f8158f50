// Stand-in for the Facebook SDK's ShareApi: a share succeeds when the current access token holds
// publish_actions, else it reports an error. Nothing is posted anywhere. Not the real library.
package com.facebook.share;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public final class ShareApi {
	public static void setMessage(String message) {
	}

	public static void share(ShareContent<?, ?> content, FacebookCallback<Sharer.Result> callback) {
		AccessToken token = AccessToken.getCurrentAccessToken();
		if (token != null && token.getPermissions().contains("publish_actions")) {
			callback.onSuccess(new Sharer.Result());
		} else {
			callback.onError(new FacebookException("publish_actions not granted"));
		}
	}
}
