/*
 * Decodes a Base64 string to bytes by encoding it as UTF-8 and pumping it through
 * Base64DecodingStream into an in-memory buffer. Decoding errors are not reported, so on malformed
 * input the result may be partial or empty.
 */
package com.lorlaria.video;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public final class Base64Util {
   public static byte[] decodeString(String input) {
      byte[] utf8;
      try {
         utf8 = input.getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
         throw new RuntimeException("UTF-8 is not supported!", e);
      }

      return decodeBytes(utf8);
   }

   private static void decodeStream(InputStream input, OutputStream output) throws IOException {
      InputStream decoder = new Base64DecodingStream(input);
      byte[] buffer = new byte[1024];

      // read(byte[]) uses InputStream's per-byte loop over the decoder, copying up to 1024 decoded
      // bytes per pass until it returns -1.
      for(int n = decoder.read(buffer); n != -1; n = decoder.read(buffer)) {
         output.write(buffer, 0, n);
      }

   }

   private static byte[] decodeBytes(byte[] src) {
      ByteArrayInputStream inputStream = new ByteArrayInputStream(src);
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

      try {
         decodeStream(inputStream, outputStream);
      } catch (Exception e) {
         ;
      } finally {
         try {
            inputStream.close();
         } catch (Throwable e) {
            ;
         }

         try {
            outputStream.close();
         } catch (Throwable e) {
            ;
         }

      }

      return outputStream.toByteArray();
   }
}
