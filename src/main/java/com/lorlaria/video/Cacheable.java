/*
 * Serializable key/value entry with an expiry that CacheManager stores and refills through
 * setResult.
 */
package com.lorlaria.video;

import java.io.Serializable;

public interface Cacheable extends Serializable {
   String getKey();

   String getValue();

   /**
    * CacheManager.get treats a false return as a cache miss.
    */
   boolean setResult(String result);

   long getExpiry();
}
