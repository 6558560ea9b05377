/*
 * Adapts Cacheable records to a CacheStore kept over a SqliteCache table. put takes the record's
 * key, value and expiry, and get looks up the key and passes any cached string to the record's
 * setResult. Both return false on a null record or key, a missing value or any thrown error,
 * instead of propagating it.
 */
package com.lorlaria.video;

public class CacheManager {
   private CacheStore store;

   public CacheManager(String tableName, SqliteCache cache) {
      // CacheStore ends up in mode 0 whatever is passed, so values are kept as plain UTF-8 bytes.
      this.store = new CacheStore(tableName, cache, 0);
   }

   public final boolean remove(String key) {
      return this.store.remove(key);
   }

   public final boolean put(Cacheable record) {
      try {
         if(record != null) {
            String key = record.getKey();
            if(key != null) {
               String value = record.getValue();
               return this.store.put(key, value, record.getExpiry());
            }
         }
      } catch (Throwable e) {
         ;
      }

      return false;
   }

   public final SqliteCache getCache() {
      return this.store.getCache();
   }

   public final String getName() {
      return this.store.getName();
   }

   public final int getMode() {
      return this.store.getMode();
   }

   public final boolean get(Cacheable record) {
      try {
         if(record != null) {
            String key = record.getKey();
            String cached = this.store.get(key, null);

            // Succeeds only if a non-empty value was found and the record accepted it.
            if(cached != null && record.setResult(cached)) {
               return true;
            }
         }
      } catch (Throwable e) {
         ;
      }

      return false;
   }
}
