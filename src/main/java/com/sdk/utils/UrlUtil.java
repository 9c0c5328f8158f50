/*
 * Form-encodes text: spaces become + and other reserved characters become %XX of their UTF-8
 * bytes.
 */
package com.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtil {

	// URL-encodes s as UTF-8
	public static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always present
			throw new RuntimeException(e);
		}
	}
}
