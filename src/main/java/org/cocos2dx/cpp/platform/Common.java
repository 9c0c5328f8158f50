/*
 * Reads string values from the app's manifest meta-data with a fallback. Any failure, including a
 * missing meta-data bundle (null metaData throws inside the try), is printed and answered with
 * defaultValue.
 */
package org.cocos2dx.cpp.platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Common {

	/**
	 * The application's meta-data string for key; defaultValue when it is absent or not a string.
	 */
	public static String getmetaData(Context context, String key, String defaultValue) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			String value = info.metaData.getString(key);
			if (value != null) {
				return value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}
}
