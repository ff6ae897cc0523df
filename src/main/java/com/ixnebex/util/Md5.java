/*
 * Computes the hex MD5 of a string's UTF-8 bytes.
 */
package com.ixnebex.util;

import java.security.MessageDigest;

public class Md5 {

	/**
	 * The MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
	 */
	public static String GetMD5Code(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// & 0xff turns the signed byte into 0..255 so that %02x gives two digits: -1
				// becomes ff, 10 becomes 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// A null text also ends up here, as an IllegalStateException wrapping the
			// NullPointerException.
			throw new IllegalStateException(e);
		}
	}
}
