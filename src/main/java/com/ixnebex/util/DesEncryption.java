/*
 * Encrypts a string with DES in CBC mode and returns a single line of Base64.
 */
package com.ixnebex.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesEncryption {

	/**
	 * DES/CBC/PKCS5Padding with the 8-byte key as key and IV; the result in Base64.
	 */
	public static String encryptDES(String plain, String key) throws Exception {
		// A key shorter than 8 bytes throws; only the first 8 bytes are used, for both the key and
		// the IV.
		byte[] keyBytes = key.getBytes("UTF-8");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
				new IvParameterSpec(keyBytes, 0, 8));
		// PKCS5 padding rounds up to whole 8-byte blocks: 5 bytes of text give 8 bytes and 12
		// Base64 characters; 8 bytes give 16 bytes and 24 characters.
		return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
