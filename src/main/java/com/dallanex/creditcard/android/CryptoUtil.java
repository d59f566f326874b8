/*
 * AES helpers for request data. generateKey makes a 16-character random key whose bytes serve as
 * the AES key. encrypt applies AES with PKCS5 padding, and encode turns the result into Base64.
 */
package com.dallanex.creditcard.android;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric (AES) encryption of request data with a random one-time key.
 */
public class CryptoUtil {

	private static final String KEY_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * A random key of 16 letters and digits; its bytes are an AES-128 key.
	 */
	public static String generateKey() {
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			// Every character picked is ASCII, so the key string always yields exactly 16 bytes,
			// the length AES-128 needs.
			key.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
		}
		return key.toString();
	}

	public static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key must be 16, 24 or 32 bytes long, or init throws InvalidKeyException.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		// Padding always extends the output to the next multiple of 16 bytes, so 16 bytes in give
		// 32 bytes out.
		return cipher.doFinal(data);
	}

	/**
	 * Base64 text without line breaks.
	 */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
