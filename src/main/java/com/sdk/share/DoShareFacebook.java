/*
 * Shares to Facebook through the SDK's ShareApi, first logging in with the publish permission when
 * the current access token lacks it. The constructor initializes the SDK and registers a login
 * callback on a CallbackManager. share stores the content and calls shareTo, which either posts at
 * once or starts login, and a successful login then posts. Posting shows and hides the wait view
 * through DoShare and ends in a true or false result for the Facebook platform id. The host
 * activity must forward onActivityResult so that the CallbackManager can deliver login results.
 */
package com.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.util.Arrays;

/**
 * facebook分享
 * 
 */
public class DoShareFacebook implements DoSharePlatform {

	/**
	 * Receives login results only through onActivityResult; without that forwarding, the login
	 * callback never fires.
	 */
	private CallbackManager callbackManager;

	private DoShareContent mShareContent;

	private ShareDialog shareDialog = null;

	private Activity mActivity;

	private ShareContent<?, ?> mFBShareContent;

	/**
	 * The single permission requested at login, and the one the token must already hold before a
	 * direct post.
	 */
	private static final String PERMISSION = "publish_actions";

	public DoShareFacebook(Activity activity) {
		mActivity = activity;
		FacebookSdk.sdkInitialize(activity);
		callbackManager = CallbackManager.Factory.create();

		// When login succeeds, the pending post runs with the content stored by share. A cancelled
		// login is only logged and reports no result, while a login error reports failure.
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				handlePendingAction();
				Log.w("facebook", "FacebookPlugin: onSuccess = ");
			}

			@Override
			public void onCancel() {
				Log.w("facebook", "FacebookPlugin: onCancel = ");
			}

			@Override
			public void onError(FacebookException exception) {
				DoShare.callback(DoShare.FACEBOOK_PLATFORM, false);
			}
		});

	}

	private boolean isClientInstalled() {
		return DeviceConfig.isAppInstalled("com.facebook.katana", mActivity);
	}

	@Override
	public void share(DoShareContent pShareContent) {
		mShareContent = pShareContent;
		shareTo();
	}

	private void prepareShare() {
		checkShareContent();
		buildShareContent();
	}

	/**
	 * 通过ShareApi直接发布图片和文字
	 */
	private void handlePendingAction() {
		// The return value is discarded, so this call does not stop the post.
		ShareDialog.canShow(SharePhotoContent.class);

		SharePhotoContent.Builder build = new SharePhotoContent.Builder();

		// A photo is attached only when the path names an existing file; otherwise no photo is
		// added. The path must not be null here, because new File(null) throws.
		File imgFile = new File(mShareContent.mShareMedia);
		if (imgFile.exists()) {
			SharePhoto photo = new SharePhoto.Builder().setImageUrl(Uri.fromFile(new File(mShareContent.mShareMedia))).build();
			build.addPhoto(photo);
		}

		// The share text is sent as the ShareApi message, not as a photo caption.
		ShareApi.setMessage(mShareContent.mShareContent);

		SharePhotoContent pFBShareContent = build.build();

		// The wait view is shown before posting and hidden in all three outcome callbacks. Success
		// reports true, while error and cancel report false.
		DoShare.getCallback().onShowWaitView(true);

		ShareApi.share(pFBShareContent, new FacebookCallback<Sharer.Result>() {

			@Override
			public void onSuccess(Sharer.Result result) {
				DoShare.getCallback().onShowWaitView(false);
				DoShare.callback(DoShare.FACEBOOK_PLATFORM, true);
			}

			@Override
			public void onError(FacebookException error) {
				DoShare.getCallback().onShowWaitView(false);
				DoShare.callback(DoShare.FACEBOOK_PLATFORM, false);
			}

			@Override
			public void onCancel() {
				DoShare.getCallback().onShowWaitView(false);
				DoShare.callback(DoShare.FACEBOOK_PLATFORM, false);
			}
		});
	}

	/**
	 * 执行分享
	 * 
	 * @return
	 */
	private boolean shareTo() {

		// A direct post needs a current token that already holds the publish permission. Otherwise
		// login with that permission starts and the post waits for the login success callback. The
		// method returns true in both cases.
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		boolean enableShareButton = accessToken != null && accessToken.getPermissions().contains(PERMISSION);
		if (enableShareButton) {
			handlePendingAction();
		} else {
			LoginManager.getInstance().logInWithPublishPermissions(mActivity, Arrays.asList(PERMISSION));
		}

		return true;
	}

	/**
	 * perform checks on share content
	 * 
	 * @return true if the FB client is not installed
	 */
	private boolean checkShareContent() {

		// Returns true when the client app is missing, and then also logs a note if an image path
		// was given.
		boolean needLogin = false;
		if (!isClientInstalled()) {
			needLogin = true;
			if (!TextUtils.isEmpty(mShareContent.mShareMedia)) {
				Log.d("", "#####无FB客户端的情况下，FB仅仅支持纯文本、图文(url图片)分享");
			}
		}
		return needLogin;

	}

	/**
	 * build the facebook share content from the DoShareContent model
	 */
	private void buildShareContent() {

		// Photo content needs both a non-empty image path and the installed client; any other case
		// falls back to link content. Example: an image path with no client app gives a link share
		// built from the text, title and url.
		if (!TextUtils.isEmpty(mShareContent.mShareMedia) && isClientInstalled()) {
			buildImageShare();
		} else {
			buildLinkImageShare();
		}

	}

	/**
	 * building image share content
	 */
	private void buildImageShare() {

		// A missing file is only logged, and the photo is still built from that path.
		File imgFile = new File(mShareContent.mShareMedia);
		if (!imgFile.exists()) {
			Log.w("DoShare", "图片不存在" + mShareContent.mShareMedia);
		}

		SharePhoto photo = new SharePhoto.Builder().setCaption(mShareContent.mShareContent).setImageUrl(Uri.fromFile(new File(mShareContent.mShareMedia))).build();

		mFBShareContent = new SharePhotoContent.Builder().addPhoto(photo).build();

	}

	/**
	 * building a link share content with description, title and target url
	 */
	private void buildLinkImageShare() {

		ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
		builder.setContentDescription(mShareContent.mShareContent);

		if (!TextUtils.isEmpty(mShareContent.mShareTitle)) {
			builder.setContentTitle(mShareContent.mShareTitle);
		}

		// An empty title is left unset. An empty url logs a warning and is set as an empty parsed
		// Uri.
		if (!TextUtils.isEmpty(mShareContent.mShareUrl)) {
			Uri targetUrl = Uri.parse(mShareContent.mShareUrl);
			builder.setContentUrl(targetUrl);
		} else {
			Log.w("", "###请设置targetUrl");
			builder.setContentUrl(Uri.parse(""));
		}
		mFBShareContent = builder.build();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands results to the CallbackManager, which passes login outcomes to the callback
		// registered in the constructor.
		if (callbackManager != null) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

}
