package com.lorlaria.video;

import android.content.Context;

public final class ModelCacheKey {
    private Context context;
    private AdvertInfo model;
    private int urlHash;

    public ModelCacheKey(Context context, AdvertInfo model) {
        this.context = context.getApplicationContext();
        this.model = model;
        // model.url must be non-null. Its hash is computed once, here.
        this.urlHash = model.url.hashCode();
    }
}
