/*
 * Writes the message to logcat at error level through CCLog, then uploads it through NetTaskUtils
 * with level 0, the value DoBase.uploadClientLog uses for "error".
 */
package com.sdk.common;

import android.app.Activity;

import com.sdk.utils.NetTaskUtils;

/**
 * Logs an SDK failure locally and uploads it as an error-level client log.
 */
public class LogManager {

	public static void uploadSDKClientLog(Activity context, String module, String msg) {
		CCLog.e(module + ": " + msg);
		NetTaskUtils.getInstance(context).uploadClientLog(0, module, "0", "0", msg);
	}
}
