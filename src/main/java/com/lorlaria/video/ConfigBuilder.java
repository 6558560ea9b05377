/*
 * Writes the banner and click URLs straight into a shared VideoAdvertState, and each setter
 * returns this builder so calls can be chained.
 */
package com.lorlaria.video;

public final class ConfigBuilder {
    private VideoAdvertState data;

    public ConfigBuilder(VideoAdvertState data) {
        this.data = data;
    }

    public final ConfigBuilder setBannerUrl(String bannerUrl) {
        this.data.bannerUrl = bannerUrl;
        return this;
    }

    public final ConfigBuilder setClickUrl(String clickUrl) {
        this.data.clickUrl = clickUrl;
        return this;
    }
}
