/*
 * Encrypts text with AES in CBC mode under a key derived once in the constructor, and returns the
 * result as Base64. The constructor hashes a fixed key string with SHA-256 and builds the cipher,
 * the key spec and the IV. Each encrypt call re-initialises the shared cipher, so calls on one
 * instance must not overlap.
 */
package com.ixvono.android.snowball.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtils {
	private final Cipher cipher;
	private final SecretKeySpec keySpec;
	private AlgorithmParameterSpec ivSpec;

	public EncryptionUtils() throws 
			NoSuchAlgorithmException, 
			UnsupportedEncodingException, 
			NoSuchPaddingException {
		String key = "<encryption-key>";
		
		//Use SHA-256 to get a 32 byte key
		MessageDigest keygen = MessageDigest.getInstance("SHA-256");
		keygen.update(key.getBytes("UTF-8"));
		byte[] digest = keygen.digest();
		
		byte[] targetKey = new byte[32];
		// A SHA-256 digest is exactly 32 bytes, so the whole digest is copied and the key is
		// 256-bit AES.
		System.arraycopy(digest, 0, targetKey, 0, targetKey.length);
		cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
		keySpec = new SecretKeySpec(targetKey, "AES");
		
		//Build iv params
		ivSpec = createIv();
	}

	/**
	 * All-zero 16 byte IV.
	 */
	private AlgorithmParameterSpec createIv() {
		final byte[] iv = {
				0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00 };
		return new IvParameterSpec(iv);
	}

	/**
	 * Encrypts the UTF-8 bytes of the text and returns them Base64 encoded.
	 */
	public String encrypt(String plaintext) 
			throws 
			InvalidAlgorithmParameterException, 
			InvalidKeyException,
			UnsupportedEncodingException, 
			BadPaddingException, 
			IllegalBlockSizeException{
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
	    byte[] encrypted = cipher.doFinal(plaintext.getBytes("UTF-8"));
	    // Base64.DEFAULT breaks long output into lines and ends it with a newline, so callers
	    // comparing strings must keep or strip those line breaks consistently.
	    return new String(Base64.encode(encrypted, Base64.DEFAULT), "UTF-8");
	}
}
