/*
 * Hashes a string's bytes with MessageDigest and formats the digest as a positive BigInteger. Null
 * or empty input returns null, as does any failure such as an unknown algorithm name.
 */
package com.lorlaria.video;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class DigestUtil {
    public static String digest(String source) {
        try {
            if (source == null) {
                return null;
            } else if (source.length() <= 0) {
                return null;
            } else {
                MessageDigest digest = MessageDigest.getInstance("");
                // getBytes uses the platform default charset, so non-ASCII text can hash
                // differently on differently configured systems.
                byte[] sourceBytes = source.getBytes();
                digest.update(sourceBytes, 0, sourceBytes.length);
                byte[] hash = digest.digest();
                return String.format("", new BigInteger(1, hash));
            }
        } catch (Throwable t) {
            return null;
        }
    }
}
