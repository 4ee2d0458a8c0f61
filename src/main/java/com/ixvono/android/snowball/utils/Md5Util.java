/*
 * Hashes a string's bytes with MD5 into lowercase hex, two digits per byte; null input yields an
 * empty string.
 */
package com.ixvono.android.snowball.utils;

import java.security.MessageDigest;

public class Md5Util {
	public static String md5(String string) {
		if (string == null) {
			return "";
		}
		String hbuilt = "";
		MessageDigest msdigest;
		try {
			msdigest = MessageDigest.getInstance("MD5");
			msdigest.update(string.getBytes());
			byte[] bit32 = msdigest.digest();
			for (int i = 0; i < bit32.length; ++i) {
				int b = bit32[i] & 0xFF;
				String temp_sring = Integer.toHexString(b);
				// Integer.toHexString drops leading zeros, so byte 0x0A gives "a" and is padded to
				// "0a".
				if (temp_sring.length() < 2) {
					temp_sring = "0" + temp_sring;
				}
				hbuilt += temp_sring;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hbuilt;
	}
}
