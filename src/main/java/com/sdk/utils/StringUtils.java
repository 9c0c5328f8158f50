/*
 * Provides a null-or-zero-length check; a whitespace-only string such as " " counts as non-empty.
 */
package com.sdk.utils;

public class StringUtils {

	public StringUtils() {
	}

	public static boolean isEmpty(String pStr) {
		return pStr == null || pStr.length() == 0;
	}

}
