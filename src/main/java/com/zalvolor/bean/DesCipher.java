/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using a fixed IV and
 * unpadded, unwrapped Base64 for the ciphertext. The key string's bytes form the key; DESKeySpec
 * uses the first eight bytes and rejects shorter keys. Both methods return their input unchanged
 * on any failure, so a caller cannot tell a failed call from a real result.
 */
package com.zalvolor.bean;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesCipher {
	public static String decrypt(String key, String text) {
		try {
			// Decoding must use the same NO_PADDING | NO_WRAP flags that encrypt writes with.
			byte[] data = Base64.decode(text, Base64.NO_PADDING | Base64.NO_WRAP);

			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
			SecretKeyFactory secretFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = secretFactory.generateSecret(desKeySpec);

			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
			cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);

			byte[] decrypted = cipher.doFinal(data);

			text = new String(decrypted);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	public static String encrypt(String key, String rawString) {
		try {
			byte[] rawBytes = rawString.getBytes();

			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
			SecretKeyFactory secretFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = secretFactory.generateSecret(desKeySpec);

			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

			byte[] encrypted = cipher.doFinal(rawBytes);
			rawString = Base64.encodeToString(encrypted, Base64.NO_PADDING | Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rawString;
	}
}
