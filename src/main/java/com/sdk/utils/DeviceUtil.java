/*
 * Builds device descriptors from Build fields, plus a persistent device id. getDeviceId checks its
 * SharedPreferences cache first and derives a new id only when nothing is stored, so later calls
 * return the same string. The other methods read Build directly and keep no state.
 */
package com.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUtil {

	public static String getDeviceProductName() {
		String manu = Build.MANUFACTURER;
		String model = Build.MODEL.replaceAll(" ", "-");
		// Spaces become hyphens so the name is one token, and the manufacturer is prefixed only
		// when the model does not already start with it (case-sensitive). For example,
		// MANUFACTURER "Acme" and MODEL "X 1" give "X-1", then "Acme X-1", then "Acme-X-1".
		if (!model.startsWith(manu)) {
			model = (manu + " " + model).replaceAll(" ", "-");
		}

		return model;
	}

	/**
	 * 获取设备ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Activity context) {
		String DEVICE_File = "device_id_file";
		String DEVICE_ID = "device_id_str";

		// Getting a sharedprefrences with a custom identifier for this app
		SharedPreferences preferences = context.getSharedPreferences(DEVICE_File, Context.MODE_PRIVATE);
		String localDeviceId = preferences.getString(DEVICE_ID, null);

		String deviceId = null;
		if (deviceId == null) {
			// A stored id is returned as it is, without being derived again, so the value stays
			// stable across launches.
			if (localDeviceId != null) {
				deviceId = localDeviceId;
			} else {
				String androidId = android.provider.Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				try {

					// ANDROID_ID is hashed into a name-based UUID, so the same input always gives
					// the same id. A null value or the one excluded literal falls through to the
					// telephony id, and then to a random UUID.
					if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
						deviceId = UUID.nameUUIDFromBytes(androidId.getBytes("utf-8")).toString();
					} else {
						final String deviceIdi = ((TelephonyManager) context
								.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
						if (deviceIdi != null) {
							deviceId = UUID.nameUUIDFromBytes(deviceIdi.getBytes("utf-8")).toString();
						} else {
							deviceId = UUID.randomUUID().toString();
						}
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// The result is written with commit() so the next call takes the cached branch
				// instead of deriving again.
				preferences.edit().putString(DEVICE_ID, deviceId).commit();
			}
		}

		return deviceId;
	}

	/**
	 * 获取设备的硬件型号
	 * 
	 * @return
	 */
	public static String getDeviceType() {
		if (Build.MODEL != null && !Build.MODEL.equals("")) {
			return Build.MODEL.trim();
		}
		// "-9" marks a null or empty model, so callers always get a non-null string.
		return "-9";
	}

	/**
	 * 获取设备的操作系统版本
	 * 
	 * @return
	 */
	public static String getDeviceOs() {
		if (Build.VERSION.RELEASE != null && !Build.VERSION.RELEASE.equals("")) {
			return "android-" + Build.VERSION.RELEASE;
		}

		return "-9";
	}

}
