/*
 * Sample host activity. It registers an empty share callback, then on creation asks for a Facebook
 * share with a title, description and url but no image. It forwards every activity result to
 * DoShare, which the Facebook login and post flow needs in order to finish.
 */
package com.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DoShare.setCallShareCallback(new DoShare.ShareCallback() {

			@Override
			public void onShowWaitView(boolean show) {
			}

			@Override
			public void onShareCallback(int pPlatform, boolean pResult) {
			}
		});

		String imgStr = Environment.getExternalStorageDirectory() + "/test.png";

		DoShareContent share = new DoShareContent("title", null);
		share.setShareContent("content");
		share.setShareTitle("title");
		share.setUrl("www.baidu.com");
		share.setShareImage(imgStr);

		DoShare.share(DoShare.FACEBOOK_PLATFORM, "", "title", "title", "www.baidu.com", "", this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Without this forwarding, results from the Facebook login screen never reach the
		// handler's CallbackManager, and the deferred post never runs.
		DoShare.onActivityResult(requestCode, resultCode, data);
	}
}
