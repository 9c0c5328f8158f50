/*
 * Static entry point that turns raw share arguments into a DoShareContent and sends it to a
 * handler chosen by an integer id: 1 goes to Facebook, 2 goes to Line, and any other id is
 * ignored. The handler made by the latest share is kept in a static field, so results that the
 * host activity forwards to onActivityResult reach it. The host sets one static ShareCallback
 * beforehand. Handlers use callback and getCallback to report results and to show or hide the wait
 * view through it.
 */
package com.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class DoShare {

	/**
	 * Replaced on every Facebook or Line share. It stays null until the first one, and activity
	 * results are dropped while it is null.
	 */
	private static DoSharePlatform sharePlatform;

	public static final int FACEBOOK_PLATFORM = 1;
	public static final int LINE_PLATFORM = 2;

	/**
	 * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
	 * makes that thread-safe.
	 */
	private static class SingletonHolder {
		private static DoShare INSTANCE = new DoShare();
	}

	public static DoShare getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private DoShare() {

	}

	/**
	 * Passes its arguments on to share unchanged.
	 */
	public static void shareUnity(int pPlatform, String appID, String title, String description, String url, String picPath, Activity pActivity) {
		share(pPlatform, appID, title, description, url, picPath, pActivity);
	}

	public static boolean isFacebookInstalled(Activity activity) {
		return true;
	}

	public static boolean isLineInstalled(Activity activity) {
		return DeviceConfig.isAppInstalled("jp.naver.line.android", activity);
	}

	/**
	 * 分享
	 */
	public static void share(int pPlatform, String appID, String title, String description, String url, String picPath, Activity pActivity) {
		// Copies picPath, title, description and url into a fresh content object. appID is only
		// written to the log and goes no further.
		DoShareContent pContent = new DoShareContent();
		pContent.mShareMedia = picPath;
		pContent.mShareTitle = title;
		pContent.mShareContent = description;
		pContent.mShareUrl = url;

		Log.d("DoShare", "pPlatform = " + pPlatform + ", appID = " + appID + ", title = " + title + ", description = " + description + ", picPath = " + picPath
				+ ", pActivity = " + pActivity);

		share(pContent, pPlatform, pActivity);
	}

	/**
	 * 分享
	 * 
	 * @param pContent
	 * @param pPlatform
	 * @param pActivity
	 */
	private static void share(final DoShareContent pContent, final int pPlatform, final Activity pActivity) {
		// An unknown platform id falls to default and does nothing, so no callback is fired for
		// it.
		switch (pPlatform) {
		case FACEBOOK_PLATFORM:
			shareFacebook(pContent, pActivity);
			break;
		case LINE_PLATFORM:
			shareLine(pContent, pActivity);
			break;

		default:
			break;
		}
	}

	/**
	 * 各平台回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (sharePlatform != null) {
			sharePlatform.onActivityResult(requestCode, resultCode, data);
		}
	}

	private static ShareCallback callback;

	public interface ShareCallback {
		public void onShareCallback(int pPlatform, boolean pResult);

		public void onShowWaitView(boolean pIsShow);
	}

	public static void setCallShareCallback(ShareCallback pCallback) {
		callback = pCallback;
	}

	/**
	 * Does nothing when no callback has been registered.
	 */
	protected static void callback(int platform, boolean result) {
		if (callback != null) {
			callback.onShareCallback(platform, result);
		}
	}

	protected static ShareCallback getCallback() {
		if (callback != null) {
			return callback;
		} else {
			return null;
		}

	}

	private static void shareFacebook(DoShareContent pContent, Activity pActivity) {
		Log.d("DoShare", "shareFacebook");
		try {
			// Looks up the Facebook SDK class before DoShareFacebook is created. If it is missing,
			// or the handler throws, the error is only logged and no result callback is fired.
			Class<?> clazz = Class.forName("com.facebook.FacebookSdk");
			if (clazz != null) {
				sharePlatform = new DoShareFacebook(pActivity);
				sharePlatform.share(pContent);
			}
		} catch (ClassNotFoundException e) {
			Log.e("DoShare", "没有找到facebook SDK");
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("DoShare", "facebook SDK 初始化错误");
			e.printStackTrace();
		}
	}

	/**
	 * Created without a classpath check; DoShareLine itself checks whether the client app is
	 * installed.
	 */
	private static void shareLine(DoShareContent pContent, Activity pActivity) {
		Log.d("DoShare", "shareLine");
		sharePlatform = new DoShareLine(pActivity);
		sharePlatform.share(pContent);
	}
}
