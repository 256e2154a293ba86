/*
 * Returns the MD5 digest of the UTF-8 bytes of text as 32 lower-case hex characters, two per byte,
 * high half first.
 */
package app.ui;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes text to the lower-case hex form of its MD5 digest.
 */
public final class Md5Hasher {

	public static String hash(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		final byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		final StringBuilder hex = new StringBuilder(digest.length * 2);
		for (byte b : digest) {
			// Masking keeps each half in 0 to 15: for byte -1, b >> 4 is -1, the mask makes it 15,
			// and the byte becomes "ff".
			hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return hex.toString();
	}
}
