/*
 * Every lookup goes through getIdentifier with the app's own package name. An unknown name yields
 * id 0, and getString on id 0 throws Resources.NotFoundException.
 */
package com.sdk.utils;

import android.content.Context;

/**
 * Looks up the app's resources by name, so SDK code needs no generated R class.
 */
public class ResourcesUtils {

	private static Context mContext = null;

	public static void init(Context context) {
		// The static field keeps the application context rather than the Activity passed in, so no
		// Activity is held by a static reference.
		mContext = context.getApplicationContext();
	}

	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static String getString(Context context, String name) {
		return context.getString(getId(context, name));
	}

	// id of the string resource with this name
	public static int getId(Context context, String name) {
		return getIdByName(context, "string", name);
	}

	// a string's text; for other types, the resource id. Needs init first.
	public static Object getResourceByName(String type, String name) {
		int id = getIdByName(mContext, type, name);
		if ("string".equals(type)) {
			return mContext.getString(id);
		}
		return id;
	}
}
