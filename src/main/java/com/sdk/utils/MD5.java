/*
 * Hashes the UTF-8 bytes and writes each byte as two hex digits; sign hashes the content with the
 * key appended to it.
 */
package com.sdk.utils;

import java.security.MessageDigest;

/**
 * MD5 digests as 32 lowercase hex characters of the UTF-8 text.
 */
public class MD5 {

	public static String get(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// OR-ing 0x100 forces three hex digits, and dropping the first keeps a leading
				// zero: byte 0x0a becomes "10a", then "0a".
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always present
			throw new RuntimeException(e);
		}
	}

	public static String sign(String content, String key) {
		return get(content + key);
	}
}
