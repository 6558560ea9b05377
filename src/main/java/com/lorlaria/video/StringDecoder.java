/*
 * Turns a hex string into text by XOR-ing each decoded byte with a repeating key stream built from
 * MD5 hashes of the key, then reading the bytes as UTF-8. Returns null for null or blank input, a
 * null or empty key, or any failure.
 */
package com.lorlaria.video;

import java.io.ByteArrayOutputStream;

public final class StringDecoder {
    public static String decode(String input, String key) {
        try {
            if (input == null) {
                return null;
            } else {
                input = input.trim();
                if (input.length() == 0) {
                    return null;
                } else if (key == null || key.length() == 0) {
                    return null;
                } else {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();

                    // Generate key bytes
                    String keyHash = Md5Util.md5(key);
                    // The key stream is the hash of the key hash from char 12 on, followed by the
                    // hash of its first 20 chars; a hash shorter than 20 chars makes substring
                    // throw, which yields null.
                    String keyPart1 = keyHash.substring(12, keyHash.length());
                    String keyPart2 = keyHash.substring(0, 20);
                    String md5Key1 = Md5Util.md5(keyPart1);
                    String md5Key2 = Md5Util.md5(keyPart2);
                    String combinedKey = md5Key1 + md5Key2;
                    byte[] keyBytes = combinedKey.getBytes("UTF-8");

                    int keyLength = keyBytes.length;
                    int inputLen = input.length();

                    // XOR decode
                    for (int i = 0, keyIdx = 0; i + 1 < inputLen; i += 2) {
                        int high = HexUtil.hexValue(input.charAt(i));
                        int low = HexUtil.hexValue(input.charAt(i + 1));
                        byte b = (byte) ((byte) (high << 4 | low) ^ keyBytes[keyIdx]);

                        output.write(b);
                        keyIdx++;
                        keyIdx %= keyLength;
                    }

                    return new String(output.toByteArray(), "UTF-8");
                }
            }
        } catch (Throwable e) {
            return null;
        }
    }
}
