/*
 * Saves and loads byte payloads by key in a named SqliteCache according to a mode. Only mode 0
 * returns data: saving passes the bytes through ByteFilter unchanged, and loading returns the
 * stored bytes as they are, while any other mode yields null. A blank key, a null name or cache,
 * or any thrown error gives false or null.
 */
package com.lorlaria.video;

public final class CacheSlot {
   private String name;
   private SqliteCache cache;

   protected final boolean saveBytes(String key, byte[] value, long expiry, int mode) {
      try {
         if(value != null && this.name != null && this.cache != null) {
            try {
               if(!StringUtil.isBlank(key)) {
                  // ByteFilter returns value itself for mode 0 and null for every other mode.
                  byte[] processed = ByteFilter.filterBytes(value, mode);
                  return this.cache.save(key, processed, expiry);
               }
            } catch (Throwable e) {
               ;
            }
         }
      } catch (Throwable e) {
         ;
      }

      return false;
   }

   CacheSlot(String name, SqliteCache cache) {
      this.name = name;
      this.cache = cache;
   }

   protected final String getName() {
      return this.name;
   }

   protected final SqliteCache getCache() {
      return this.cache;
   }

   protected final byte[] loadBytes(String key, int mode) {
      try {
         // Both the table name and the cache must be set, or the result is null.
         if(this.cache != null && this.name != null) {
            byte[] stored;
            try {
               if(StringUtil.isBlank(key)) {
                  return null;
               }

               stored = this.cache.load(key);
               if(stored == null) {
                  return null;
               }
            } catch (Throwable e) {
               return null;
            }

            try {
               // Stored bytes are returned unchanged only in mode 0; every other mode gives null
               // even when data exists.
               switch(mode) {
               case 0:
                  return stored;
               default:
                  return null;
               }
            } catch (Throwable e) {
               ;
            }
         }
      } catch (Throwable e) {
         ;
      }

      return null;
   }

   /**
    * No try block wraps this call, so exceptions from delete reach the caller.
    */
   protected final boolean removeEntry(String key) {
      return this.cache.delete(key);
   }
}
