/*
 * Static helpers that describe the device and app as text, give a device id kept across launches,
 * report first launch, and make random numeric strings. The device id and the first-launch flag
 * live in private SharedPreferences; the first-launch answer is also cached per process.
 */
package com.weldetec.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.UUID;

public class Utils {

	/**
	 * Null until getIsFirstLauch first runs, then holds that answer for the rest of the process.
	 */
	private static String APP_IS_FIRST_LAUCH = null;

	/** get SDK version and user phone Info **/
	public static String getHandSetInfo(Context context) {
		// Example result: model, API level and release joined with Chinese labels, such as
		// "手机型号:Pixel,SDK版本:30,系统版本:11".
		String handSetInfo = "手机型号:" + android.os.Build.MODEL + ",SDK版本:" + android.os.Build.VERSION.SDK_INT +
				",系统版本:" + android.os.Build.VERSION.RELEASE;
		return handSetInfo;
	}
	
	/**get app version**/
	public static String getAppVersionName(Context context) {
		// If the package lookup throws, returns whatever was appended so far, possibly an empty
		// string.
		StringBuffer resualt = new StringBuffer();
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			resualt.append("versionName:");
			resualt.append(packageInfo.versionName);
			resualt.append(",versionCode:");
			resualt.append(packageInfo.versionCode);
			resualt.append(",packageName:");
			resualt.append(packageInfo.packageName);
			resualt.append(",游戏名:");
			resualt.append(packageManager.getApplicationLabel(packageInfo.applicationInfo));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resualt.toString();
	}

	/**
	 * 获取设备id
	 */
	public static String getDeviceId(Activity context) {

		// The ID is stored once in private preferences and reused. Otherwise it is a name-based
		// UUID from the Android ID. When the Android ID is null or equals the listed value, the telephony
		// device ID is used instead, and a random UUID when that is null.
		String DEVICE_File = "device_id_file";
		String DEVICE_ID = "device_id_str";
		String resualt = null;
		if (resualt == null) {
			SharedPreferences preferences = context.getSharedPreferences(DEVICE_File, Context.MODE_PRIVATE);
			String id = preferences.getString(DEVICE_ID, null);
			if (id != null) {
				resualt = id;
			} else {
				// nameUUIDFromBytes gives the same UUID for the same input, so one Android ID
				// always maps to the same device id.
				final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				try {
					if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
						resualt = UUID.nameUUIDFromBytes(androidId.getBytes("utf-8")).toString();
					} else {
						// Reading the telephony device id needs the phone-state permission.
						final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
						if (deviceId != null) {
							resualt = UUID.nameUUIDFromBytes(deviceId.getBytes("utf-8")).toString();
						} else {
							resualt = UUID.randomUUID().toString();
						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// commit writes synchronously, so the next call in any process reads this value
				// instead of deriving a new one.
				preferences.edit().putString(DEVICE_ID, resualt).commit();
			}
		}
		return resualt;
	}
	
	/**
	 * 获取用户手机型号
	 */
	public static String getDeviceType(){
		// Only surrounding whitespace is trimmed.
		String model = Build.MODEL;
		model = model.trim();
		return model;
	}
	
	public static String getDeviceOs(){
		// Example: release "11" gives "android-11".
		String os = "android-"+Build.VERSION.RELEASE;
		return os;
	}
	
	/**app是否为第一次运行*/
	public static String getIsFirstLauch(Activity context){
		if(APP_IS_FIRST_LAUCH==null){
			String FIRST_LAUCH_FILE = "app_is_first_lauch";
			String FIRST_LAUCH_KEY = "first_lauch";
			SharedPreferences preferences = context.getSharedPreferences(FIRST_LAUCH_FILE, Context.MODE_PRIVATE);
			// A missing key reads as "1", meaning first launch. "0" is written right away, so
			// later processes read "0", but this process keeps returning its cached "1".
			String result = preferences.getString(FIRST_LAUCH_KEY, "1");
			APP_IS_FIRST_LAUCH = result;
			if(APP_IS_FIRST_LAUCH.equals("1")){
				preferences.edit().putString(FIRST_LAUCH_KEY, "0").commit();
			}
		}
		return APP_IS_FIRST_LAUCH;
	}
	
	
	 public static String getRandomStr(){
	    	Random random = new Random();
	    	// nextInt(99999999) yields 0 to 99999998, so the string has 1 to 8 digits and no
	    	// leading zeros, e.g. 42 becomes "42".
	    	long num = random.nextInt(99999999);
	    	String numStr = String.valueOf(num);
	    	return numStr;
	}
}
