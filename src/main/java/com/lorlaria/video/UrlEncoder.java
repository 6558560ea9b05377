/*
 * Percent-encodes text as UTF-8 and turns the form-style '+' for a space into %20, so "a b"
 * becomes "a%20b"; a literal '+' is already %2B. Null input or any error gives "".
 */
package com.lorlaria.video;

import java.net.URLEncoder;

public final class UrlEncoder {
   public static String encode(String input) {
      String encoded;
      try {
         encoded = URLEncoder.encode(input, "UTF-8");
         if(encoded.indexOf("+") >= 0) {
            encoded = encoded.replace("+", "%20");
         }
      } catch (Throwable e) {
         return "";
      }

      return encoded;
   }
}
