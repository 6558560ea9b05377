/*
 * Computes the lowercase hex MD5 digest used for request and response signatures. It also holds
 * the shared secret that ApiClient falls back to; that field is package-visible and is not
 * assigned in this class.
 */
package com.lorlaria.a.api;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignUtil {

	private static SignUtil instance;
	String secret;

	private SignUtil() {
	}

	/**
	 * Each byte becomes two hex digits, with a zero in front below 16, giving 32 characters; byte
	 * 0x0A becomes "0a". Returns null if MD5 or UTF-8 is unavailable.
	 */
	public static String md5(final String s) {
		String hashword = null;
		try {
			final byte[] digest = MessageDigest.getInstance("MD5").digest(
					s.getBytes("UTF-8"));
			final StringBuilder builder = new StringBuilder(digest.length * 2);
			for (final byte b : digest) {
				if ((b & 0xFF) < 16) {
					builder.append("0");
				}
				builder.append(Integer.toHexString(b & 0xFF));
			}
			hashword = builder.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return hashword;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized SignUtil getInstance() {
		if (instance == null) {
			instance = new SignUtil();
		}
		return instance;
	}
}
