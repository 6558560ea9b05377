/*
 * Holds one cache record: a key, its raw byte payload and an expiry value, all set in the
 * constructor and exposed through getters only.
 */
package com.lorlaria.video;

public final class CacheEntry {
   private String key;
   private byte[] data;
   private long expiry;

   public CacheEntry(String key, byte[] data, long expiry) {
      this.key = key;
      this.data = data;
      this.expiry = expiry;
   }

   public final String getKey() {
      return this.key;
   }

   public final byte[] getData() {
      return this.data;
   }

   public final long getExpiry() {
      return this.expiry;
   }
}
