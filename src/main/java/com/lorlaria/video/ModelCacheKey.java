/*
 * Cache key for an ad model that compares by the model's url and keeps the application context
 * rather than the given one.
 */
package com.lorlaria.video;

import android.content.Context;

public final class ModelCacheKey {
    private Context context;
    private AdvertInfo model;
    private int urlHash;

    public ModelCacheKey(Context context, AdvertInfo model) {
        this.context = context.getApplicationContext();
        this.model = model;
        // The hash is fixed here, so it agrees with equals only while model.url stays unchanged.
        this.urlHash = model.url.hashCode();
    }

    /**
     * Keys of models with the same url match.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof ModelCacheKey && ((ModelCacheKey) other).model.url.equals(this.model.url);
    }

    @Override
    public final int hashCode() {
        return this.urlHash;
    }
}
