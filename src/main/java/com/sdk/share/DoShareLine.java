/*
 * Shares to the Line client by firing an ACTION_SEND intent aimed at its package, with no SDK and
 * no result sent back to DoShare. share first checks that the client is installed and shows a
 * toast if it is not. shareTo then needs some text or an image path. It picks a MIME type, finds a
 * matching activity among those that accept the intent, adds text or an image, and starts it.
 */
package com.sdk.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.List;

/**
 * Line分享
 * 
 */
public class DoShareLine implements DoSharePlatform {
	private static final String TAG = DoShareLine.class.getSimpleName();
	private static final String PACKAGE_NAME = "jp.naver.line.android";// Line客户端包名
	private DoShareContent mShareContent;
	private Context mContext;

	public DoShareLine(Context context) {
		mContext = context;
	}

	/**
	 * 各平台回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void share(DoShareContent pShareContent) {
		mShareContent = pShareContent;
		if (isClientInstalled()) {
			shareTo();
		} else {
			Toast.makeText(mContext, "line 未安装!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 是否安装客户端
	 */
	private boolean isClientInstalled() {
		return DeviceConfig.isAppInstalled(PACKAGE_NAME, mContext);
	}

	/**
	 * 执行分享
	 */
	@SuppressLint("DefaultLocale")
	private boolean shareTo() {

		boolean isShare = false;
		boolean isFound = false;
		boolean checkData = checkData();
		if (checkData) {

			Intent intent = new Intent(Intent.ACTION_SEND);
			// An empty image path makes a text share. Any non-empty path makes an image share,
			// even if the file is missing.
			if (TextUtils.isEmpty(mShareContent.mShareMedia)) {
				intent.setType("text/*");
			} else {
				intent.setType("image/*");
			}

			List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(intent, 0);
			if (resInfo.isEmpty()) {
				Log.w(TAG, "don't scan package name...");
			} else {
				for (ResolveInfo info : resInfo) {
					// Matching is a substring test on the lower-cased package name or activity
					// name, and the first resolved activity that matches is used.
					if (info.activityInfo.packageName.toLowerCase().contains(PACKAGE_NAME) || info.activityInfo.name.toLowerCase().contains(PACKAGE_NAME)) {
						String imagePath = getImagePath();
						// An image share sends only the file Uri as EXTRA_STREAM, without the
						// text. A missing file returns false before anything is started.
						if (TextUtils.isEmpty(imagePath)) {
							intent.putExtra(Intent.EXTRA_TEXT, mShareContent.mShareContent);
						} else {
							File imgFile = new File(imagePath);
							if (imgFile.exists()) {
								intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgFile));
							} else {
								Log.e("DoShare", "图片不存在" + imgFile.getAbsolutePath());
								return false;
							}
						}

						// Setting the package sends the intent straight to that app, with no
						// chooser.
						intent.setPackage(info.activityInfo.packageName);

						isFound = true;
						break;
					}
				}

				if (isFound) {
					// NEW_TASK lets the intent start from mContext even when that context is not
					// an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
					isShare = true;
				}
			}
		}

		return isShare;
	}

	private String getImagePath() {
		return mShareContent.mShareMedia;
	}

	/**
	 * 检查数据
	 */
	private boolean checkData() {
		// True when there is text or an image path. With neither, shareTo returns false and does
		// nothing.
		return !TextUtils.isEmpty(mShareContent.mShareContent) || !TextUtils.isEmpty(mShareContent.mShareMedia);
	}

}
