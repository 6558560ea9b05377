/*
 * Null-tolerant lookups over org.json objects and arrays. Each getter returns the stored value
 * when the container exists and the key or index holds a non-null value, and otherwise the
 * supplied default. Type mismatches and parse errors are caught: most getters then keep the
 * default, but optLong falls back to 0 and the two JSON-object getters fall back to null. The
 * string getters also trim, and treat a result that is empty after trimming as absent.
 */
package com.lorlaria.video;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtil {
   public static int optInt(JSONObject obj, String key, int defValue) {
      try {
         if(hasValue(obj, key)) {
            defValue = obj.getInt(key);
         }
      } catch (Throwable e) {
         ;
      }

      return defValue;
   }

   public static long optLong(JSONObject obj, String key, long defValue) {
      try {
         if(hasValue(obj, key)) {
            defValue = obj.getLong(key);
         }
      } catch (Throwable e) {
         // Unlike the other getters, a failure here yields 0 rather than defValue.
         defValue = 0L;
      }

      return defValue;
   }

   public static String optStringAt(JSONArray arr, int index, String defValue) {
      if(arr != null) {
         try {
            // Only indexes from 0 to length-1 are read; any other index keeps the default.
            if(arr.length() > index && index >= 0) {
               String trimmed = arr.getString(index);
               if(trimmed != null) {
                  trimmed = trimmed.trim();
                  if(trimmed.length() > 0) {
                     defValue = trimmed;
                  }
               }
            }
         } catch (Throwable e) {
            ;
         }
      }

      return defValue;
   }

   public static String optString(JSONObject obj, String key, String defValue) {
      try {
         if(hasValue(obj, key)) {
            String val = obj.getString(key);
            if(val != null) {
               try {
                  val = val.trim();
                  // Whitespace-only strings count as missing, so "   " returns defValue.
                  if(val.length() > 0) {
                     defValue = val;
                  }
               } catch (Throwable e) {
                  ;
               }
            }
         }
      } catch (Throwable e) {
         ;
      }

      return defValue;
   }

   public static JSONArray optJsonArray(JSONObject obj, String key, JSONArray defValue) {
      try {
         if(hasValue(obj, key)) {
            defValue = obj.getJSONArray(key);
         }
      } catch (Throwable e) {
         ;
      }

      return defValue;
   }

   public static JSONObject optJsonObjectAt(JSONArray arr, int index, JSONObject defValue) {
      if(arr != null) {
         try {
            if(arr.length() > index && index >= 0) {
               defValue = arr.getJSONObject(index);
            }
         } catch (Throwable e) {
            // An element that is not an object gives null here, not defValue.
            defValue = null;
         }
      }

      return defValue;
   }

   public static JSONObject optJsonObject(JSONObject obj, String key, JSONObject defValue) {
      try {
         if(hasValue(obj, key)) {
            defValue = obj.getJSONObject(key);
         }
      } catch (Throwable e) {
         // A value that is not an object also gives null rather than defValue.
         defValue = null;
      }

      return defValue;
   }

   private static boolean hasValue(JSONObject obj, String key) {
      // isNull is true both for a missing key and for JSON null, so both count as absent.
      return obj != null && !obj.isNull(key);
   }

   /**
    * Returns null for null or malformed text rather than throwing.
    */
   public static JSONObject parseObject(String jsonStr) {
      JSONObject obj = null;
      if(jsonStr != null) {
         try {
            obj = new JSONObject(jsonStr);
         } catch (Throwable e) {
            ;
         }
      }

      return obj;
   }

   /**
    * Like parseObject, null or malformed text gives null.
    */
   public static JSONArray parseArray(String jsonStr) {
      JSONArray arr = null;
      if(jsonStr != null) {
         try {
            arr = new JSONArray(jsonStr);
         } catch (Throwable e) {
            ;
         }
      }

      return arr;
   }
}
