/*
 * The flag checks count only a stored Boolean.TRUE, so a missing key, FALSE or a value of any
 * other type all read as false, with no null test needed.
 */
package com.sdk.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.sdk.base.InitConfigure;
import com.sdk.common.Blackboard;
import com.sdk.common.SDKContacts;

/**
 * Precondition checks of the SDK entry points.
 */
public class Utils {

	// the settings carry an appid and an appkey
	public static boolean checkInitParams(Activity context, InitConfigure configure) {
		// TextUtils.isEmpty counts null and zero-length strings as missing, and a null configure
		// fails before its getters are called.
		return configure != null && !TextUtils.isEmpty(configure.getAppid())
				&& !TextUtils.isEmpty(configure.getAppkey());
	}

	public static boolean checkIsInit(Activity context) {
		return Boolean.TRUE.equals(Blackboard.getInstance().getCacheByKey(SDKContacts.K_ISINIT));
	}

	public static boolean checkIsLogin(Activity context) {
		return Boolean.TRUE.equals(Blackboard.getInstance().getCacheByKey(SDKContacts.K_ISLOGIN));
	}
}
