/*
 * Gives a single cache, created on first use, over a SharedStore. It saves, bulk-saves, removes
 * and looks up string values by key. Each operation swallows every throwable and reports failure
 * as false or null.
 */
package com.lorlaria.video;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class VideoCache extends CacheManager {

    private static VideoCache instance;

    private VideoCache(Context context) {
        super("0t6evSXr", SharedStore.getInstance(context));
    }

    /**
     * The context matters only on the first call; later calls return the same instance whatever
     * context they pass.
     */
    public static VideoCache getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCache(context);
        }
        return instance;
    }

    public final boolean save(String key, String data, long timeoutAt) {
        try {
            CacheRecord entry = new CacheRecord(key);
			// A blank key fails isValid, so save returns false without touching the cache.
			if (entry.isValid()){
                entry.setExpiry(timeoutAt);
                entry.setValue(data);
                return this.put(entry);
				}
        } catch (Throwable e) {}
        
        return false;
    }

    public final boolean saveAll(List list) {

        boolean result = false;

        if (list != null && list.size() > 0) {
            List<CacheEntry> items = null;
            for (int i = 0; i < list.size(); i++) {
                try {
                    CacheRecord entry = (CacheRecord) list.get(i);
                    // Skips null, keyless or empty records. A list element that is not a
                    // CacheRecord throws ClassCastException, which is caught, so the loop moves
                    // on.
                    if (entry != null && entry.isValid() && entry.getContent() != null) {
                        byte[] bytes = entry.getContent().getBytes("UTF-8");
						if (bytes != null) {
							this.getName();
							// The UTF-8 bytes go through ByteFilter with this cache's mode; a null
							// result drops the record.
							bytes = ByteFilter.filterBytes(bytes, this.getMode());
							if (bytes != null) {
                               if (items == null) {
								 items = new ArrayList<CacheEntry>();
							   }
                               items.add(new CacheEntry(entry.getKey(), bytes, entry.getExpiry()));
                            }
                         }
                    }
                } catch (Throwable e) {}
            }
            // Writes the batch in one saveAll call, and only if at least one record survived;
            // otherwise the result stays false.
            if (items != null) {
			    try {
			        if (items.size() > 0) {
					    result = this.getCache().saveAll(items);
                     }
                 } catch (Throwable e){}
			 }
         }
        
		return result;
    }

    public final boolean delete(String key) {
        boolean result = false;
        
		try {
            result = this.remove(key);
        } catch (Throwable e) {}
        
		return result;
    }

    public final CacheRecord lookup(String key) {
        try {
            CacheRecord entry = new CacheRecord(key);
			if (!entry.isValid()) {
                return null;
			}
            // get fills the record in place; the record is returned only on a hit.
            if (this.get(entry)) {
                return entry;
			}
        } catch (Throwable e) {}
		
		return null;
    }
}
