/*
 * Computes MD5 digests as 32-character lowercase hex. md5 hashes a string's bytes in the platform
 * default charset, and fileMd5 streams a file through the digest in 1024-byte chunks.
 * verifyFileMd5 compares the file digest with an expected hex string, ignoring case, and returns
 * false when the file is missing or unreadable, when expected is null, or on any error.
 */
package com.lorlaria.video;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class Md5Util {
   public static String md5(String input) {
      String result = null;
      if(input != null) {
         try {
            // Empty input gives null, the same as null input.
            if(input.length() <= 0) {
               return null;
            }
         } catch (Throwable e) {
            return "";
         }

         try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = input.getBytes();
            md5.update(bytes, 0, bytes.length);
            // %032x pads with leading zeros, which BigInteger would otherwise drop, so a digest
            // starting 0x0F still prints as "0f...".
            result = String.format("%032x", new Object[]{new BigInteger(1, md5.digest())});
         } catch (Throwable e) {
            ;
         }
      }

      return result;
   }

   private static String fileMd5(File file) {
      String result = null;
      if(file != null && file.exists()) {
         byte[] buf = new byte[1024];
         FileInputStream fis = null;

         try {
            fis = new FileInputStream(file);
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            int n;
            do {
               n = fis.read(buf);
               // The loop ends once read reports end of file with -1.
               if(n <= 0) {
                  break;
               }

               md5.update(buf, 0, n);
            } while(true);

            // toHex also yields 32 lowercase characters, so both digest forms compare equal for
            // the same bytes.
            result = HexUtil.toHex(md5.digest());
         } catch (Throwable e) {
            ;
         } finally {
            if(fis != null) {
               try {
                  fis.close();
               } catch (IOException e) {
                  ;
               }
            }

         }
      }

      return result;
   }

   public static boolean verifyFileMd5(File file, String expectedMd5) {
      try {
         String actualMd5 = fileMd5(file);
         if(actualMd5 != null) {
            // Lower-casing both sides lets an upper-case expected hash match.
            actualMd5 = actualMd5.toLowerCase();
            if(expectedMd5 != null) {
               return actualMd5.equals(expectedMd5.toLowerCase());
            }
         }
      } catch (Throwable e) {
         ;
      }

      return false;
   }
}
