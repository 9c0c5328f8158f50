/*
 * Every accessor opens the same private preferences file through prefs(), and every setter writes
 * one key and commits before it returns. Token, user id, user name, members and order list have
 * both getters and setters here, while password, user type and auto-login only have setters in
 * this class. Members and order list are kept as single strings whose format is decided by their
 * callers.
 */
package com.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent account and order settings, kept in the SharedPreferences file
 * SDKContacts.K_COMMON_CFG_NAME. String getters give "" when a value is unset.
 */
public class CommonCfg {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(SDKContacts.K_COMMON_CFG_NAME, Context.MODE_PRIVATE);
	}

	private static String getString(Context context, String key) {
		// A key that was never written returns SDKContacts.K_EMPTY_STRING instead of null, so
		// callers need no null check.
		return prefs(context).getString(key, SDKContacts.K_EMPTY_STRING);
	}

	private static void setString(Context context, String key, String value) {
		// commit() returns only after the file has been written, so a value set here survives even
		// if the process dies right after the call.
		prefs(context).edit().putString(key, value).commit();
	}

	public static String getAToken(Context context) {
		return getString(context, SDKContacts.K_COMMON_CFG_TOKEN);
	}

	public static void setAToken(Context context, String token) {
		setString(context, SDKContacts.K_COMMON_CFG_TOKEN, token);
	}

	public static String getUserId(Context context) {
		return getString(context, SDKContacts.K_COMMON_CFG_USER_ID);
	}

	public static void setUserId(Context context, String userId) {
		setString(context, SDKContacts.K_COMMON_CFG_USER_ID, userId);
	}

	public static String getUserName(Context context) {
		return getString(context, SDKContacts.K_COMMON_CFG_USER_NAME);
	}

	public static void setUserName(Context context, String userName) {
		setString(context, SDKContacts.K_COMMON_CFG_USER_NAME, userName);
	}

	public static void setPassWord(Context context, String passWord) {
		setString(context, SDKContacts.K_COMMON_CFG_PASS_WORD, passWord);
	}

	public static void setUserType(Context context, String userType) {
		setString(context, SDKContacts.K_COMMON_CFG_USER_TYPE, userType);
	}

	public static void setAutoLogin(Context context, boolean autoLogin) {
		// Stored as a boolean, so it can't be read back through getString, which reads only string
		// values.
		prefs(context).edit().putBoolean(SDKContacts.K_COMMON_CFG_USER_AUTO_LOGIN, autoLogin).commit();
	}

	public static String getMembers(Context context) {
		return getString(context, SDKContacts.K_COMMON_CFG_MEMBERS);
	}

	public static void setMembers(Context context, String members) {
		setString(context, SDKContacts.K_COMMON_CFG_MEMBERS, members);
	}

	public static String getOrderList(Context context) {
		return getString(context, SDKContacts.K_COMMON_CFG_ORDER_LIST);
	}

	public static void setOrderList(Context context, String orderList) {
		setString(context, SDKContacts.K_COMMON_CFG_ORDER_LIST, orderList);
	}
}
