/*
 * Each log call asks level() first, and level() reads the InitConfigure from Blackboard every
 * time, so storing or replacing the configure changes filtering from the next line on.
 */
package com.sdk.common;

import android.util.Log;

import com.sdk.base.InitConfigure;

/**
 * SDK log under one tag. Until init stores an InitConfigure everything is printed; after that its
 * loglevel applies: 0 nothing, 1 errors only, 2 all.
 */
public class CCLog {

	private static final String TAG = "SDK";

	private static int level() {
		InitConfigure configure = Blackboard.getInstance().getInitConfigure();
		// 2 is the most verbose level, so lines written before init are never dropped; any level
		// above 2 passes the same checks as 2.
		return configure == null ? 2 : configure.getLoglevel();
	}

	public static void e(String msg) {
		if (level() >= 1) {
			Log.e(TAG, msg);
		}
	}

	public static void w(String msg) {
		if (level() >= 2) {
			Log.w(TAG, msg);
		}
	}

	public static void i(String msg) {
		if (level() >= 2) {
			Log.i(TAG, msg);
		}
	}

	public static void d(String msg) {
		if (level() >= 2) {
			Log.d(TAG, msg);
		}
	}

	public static void v(String msg) {
		if (level() >= 2) {
			Log.v(TAG, msg);
		}
	}

	public static void catchException(Exception e) {
		if (level() >= 1) {
			Log.e(TAG, e.toString(), e);
		}
	}
}
