/*
 * Tells whether a package is installed by asking the package manager for it and treating
 * NameNotFoundException as absent.
 */
package com.sdk.share;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceConfig {

	protected static final String UNKNOW = "Unknown";
	protected static final String LOG_TAG = DeviceConfig.class.getName();
	public static final int DEFAULT_TIMEZONE = 8;

	/**
	 * Returns false for a null context. Otherwise it returns true only when getPackageInfo finds
	 * the package.
	 */
	public static boolean isAppInstalled(String packageName, Context context) {
		if (context == null) {
			return false;
		}
		final PackageManager packageManager = context.getPackageManager();
		boolean installed = false;
		try {
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
}
