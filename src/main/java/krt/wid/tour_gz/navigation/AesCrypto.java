/*
 * AES encryption of UTF-8 text to Base64 and back, building a fresh Cipher for each call from the
 * key's UTF-8 bytes. Security exceptions are wrapped. Setup and encryption failures become
 * IllegalStateException. Decryption failures, such as a wrong key or bad padding, become
 * IllegalArgumentException.
 */
package krt.wid.tour_gz.navigation;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与服务器通讯的AES加解密（AES/ECB/PKCS5Padding，密文以Base64文本传输）
 */
public class AesCrypto {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private static Cipher cipher(int mode, String key) throws UnsupportedEncodingException {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// The key bytes serve directly as the AES key, so 16 ASCII characters give a 128-bit
			// key. A length that is not a valid AES key size makes init fail.
			cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			return cipher;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 加密
	 *
	 * @param content 明文
	 * @param key     密钥（16个字符）
	 * @return Base64密文
	 */
	public static String encrypt(String content, String key) throws UnsupportedEncodingException {
		try {
			return Base64.getEncoder().encodeToString(
					cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes("UTF-8")));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 解密
	 *
	 * @param content Base64密文
	 * @param key     密钥（16个字符）
	 * @return 明文
	 */
	public static String decrypt(String content, String key) throws UnsupportedEncodingException {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(
					Base64.getDecoder().decode(content.trim())), "UTF-8");
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
