/*
 * Encrypts a text with an RSA public key. The hex key string is turned into bytes and read as an
 * X.509 public key. The UTF-8 text is encrypted with PKCS#1 padding and returned as Base64 through
 * CryptoUtil.encode.
 */
package com.dallanex.creditcard.android;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with a public key given as hex of its X.509 encoding; the result is Base64 text.
 */
public class CardEncryptor {

	public static String encrypt(String text, String hexPublicKey) {
		// Every two hex characters make one byte, so "0aff" gives 0x0A and 0xFF. An odd trailing
		// character is dropped, and a non-hex pair throws NumberFormatException.
		byte[] keyBytes = new byte[hexPublicKey.length() / 2];
		for (int i = 0; i < keyBytes.length; i++) {
			keyBytes[i] = (byte) Integer.parseInt(hexPublicKey.substring(2 * i, 2 * i + 2), 16);
		}
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return CryptoUtil.encode(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("RSA encryption failed", e);
		}
	}
}
