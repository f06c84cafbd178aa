package com.melvero.mca.gvpclient.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts stream URLs for the local database: AES-256/CBC with a key derived from a per-row
 * secret through SHA-256, and a random IV in front of the cipher text. The result is Base64 text.
 */
public final class StreamUrlCipher {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	private StreamUrlCipher() {
	}

	public static String encrypt(final String secret, final String plainText) throws GeneralSecurityException {
		final byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key(secret), new IvParameterSpec(iv));
		final byte[] data = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
		final byte[] result = Arrays.copyOf(iv, IV_LENGTH + data.length);
		System.arraycopy(data, 0, result, IV_LENGTH, data.length);
		return Base64.encodeToString(result, Base64.NO_WRAP);
	}

	/** Throws when the text was not encrypted with this secret. */
	public static String decrypt(final String secret, final String cipherText) throws GeneralSecurityException {
		final byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
		if (data.length <= IV_LENGTH) {
			throw new GeneralSecurityException("cipher text too short");
		}
		final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key(secret), new IvParameterSpec(data, 0, IV_LENGTH));
		return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
	}

	private static SecretKeySpec key(final String secret) throws GeneralSecurityException {
		final byte[] hash = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(hash, "AES");
	}
}
