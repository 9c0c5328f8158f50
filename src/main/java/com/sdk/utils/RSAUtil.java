/*
 * Both directions decode the Base64 X.509 key, set up one Cipher and pass the data to doBlocks,
 * which calls doFinal on each slice and joins the outputs. Encrypted output is returned as Base64
 * with no line breaks.
 */
package com.sdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's 1024-bit public key (X.509, Base64). Requests are encrypted in 117-byte
 * blocks; replies, encrypted by the server's private key, are decrypted in 128-byte blocks.
 */
public class RSAUtil {

	private static final String CIPHER = "RSA/ECB/PKCS1Padding";
	/**
	 * 117 is the largest PKCS#1 v1.5 plaintext for a 128-byte modulus, which is 128 bytes minus 11
	 * bytes of padding.
	 */
	private static final int ENCRYPT_BLOCK = 117;
	private static final int DECRYPT_BLOCK = 128;

	private static PublicKey publicKey(String key) throws Exception {
		byte[] bytes = Base64.decode(key, Base64.DEFAULT);
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
	}

	private static byte[] doBlocks(Cipher cipher, byte[] input, int block) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int off = 0; off < input.length; off += block) {
			// Each doFinal processes one slice and resets the cipher for the next. For example,
			// 300 bytes encrypt as slices of 117, 117 and 66, giving 3 × 128 = 384 bytes of
			// ciphertext.
			out.write(cipher.doFinal(input, off, Math.min(block, input.length - off)));
		}
		return out.toByteArray();
	}

	public static String encryptByPubKey(String data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.ENCRYPT_MODE, publicKey(key));
		byte[] encrypted = doBlocks(cipher, data.getBytes("UTF-8"), ENCRYPT_BLOCK);
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	public static String decryptByPubKey(String data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.DECRYPT_MODE, publicKey(key));
		byte[] decrypted = doBlocks(cipher, Base64.decode(data, Base64.DEFAULT), DECRYPT_BLOCK);
		return new String(decrypted, "UTF-8");
	}
}
