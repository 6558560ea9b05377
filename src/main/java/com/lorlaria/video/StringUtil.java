/*
 * Whitespace helpers built on String.trim: trimToNull returns the trimmed text, or null when
 * nothing is left, and isBlank is true for null, empty or all-whitespace text.
 */
package com.lorlaria.video;

public final class StringUtil {
   public static String trimToNull(String value) {
      if(value != null) {
         try {
            value = value.trim();
            if(value.length() > 0) {
               return value;
            }
         } catch (Throwable e) {
            ;
         }
      }

      return null;
   }

   public static boolean isBlank(String text) {
      boolean blank = true;
      if(text != null) {
         try {
            // trim strips every character up to U+0020, so " \t\n" counts as blank.
            if(text.trim().length() != 0) {
               blank = false;
            }
         } catch (Throwable e) {
            ;
         }
      }

      return blank;
   }
}
