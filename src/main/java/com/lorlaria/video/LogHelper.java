/*
 * Writes non-null messages to the Android error log under the tag "sdk"; logError does not consult
 * the enabled flag.
 */
package com.lorlaria.video;

import android.util.Log;

public class LogHelper {
   protected static boolean enabled = true;

   protected static void logError(String msg) {
      if(msg != null) {
         Log.e("sdk", msg);
      }

   }
}
