/*
 * Converts between bytes and lowercase hex. toHex writes two characters per byte, high nibble
 * first, and hexValue maps one hex digit of either case to 0–15, or to -1 if it is not a hex
 * digit.
 */
package com.lorlaria.video;

public final class HexUtil {
   private static final char[] URL_SAFE_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_-".toCharArray();
   public static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

   public static byte hexValue(char c) {
      return (byte)"0123456789abcdef".indexOf(Character.toLowerCase(c));
   }

   public static String toHex(byte[] src) {
      StringBuilder hex = new StringBuilder(src.length * 2);

      for(int i = 0; i < src.length; ++i) {
         // For byte 0xA7 (-89), & 240 gives 0xA0, which shifts down to 10, 'a'; then & 15 gives 7,
         // '7'.
         hex.append(HEX_CHARS[(src[i] & 240) >>> 4]);
         hex.append(HEX_CHARS[src[i] & 15]);
      }

      return hex.toString();
   }
}
