/*
 * Keeps one lazily created SqliteCache on the application context under a fixed name. If creation
 * throws, null is returned and the next call tries again.
 */
package com.lorlaria.video;

import android.content.Context;

public final class SharedStore extends SqliteCache {
    private static SqliteCache instance = null;

    public static SqliteCache getInstance(Context context) {
        try {
            if (null == instance) {
                instance = new SqliteCache(context.getApplicationContext(), "P15pKIjsm64m");
            }
        } catch (Throwable th) {
        }
        return instance;
    }

    protected SharedStore() {
        super(null, null);
    }
}
