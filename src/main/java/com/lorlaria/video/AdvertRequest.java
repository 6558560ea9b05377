/*
 * Stores a context, an advert model and the ad server base URL that AdvertConfig holds at
 * construction time.
 */
package com.lorlaria.video;

import android.content.Context;

public final class AdvertRequest {
    private AdvertInfo advert;
    private Context context;
    private String baseUrl = "";

    public AdvertRequest(Context context, AdvertInfo advert) {
        this.context = context;
        this.baseUrl = AdvertConfig.adServerUrl;
        this.advert = advert;
    }
}
