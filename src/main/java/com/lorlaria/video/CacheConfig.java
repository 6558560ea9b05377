package com.lorlaria.video;

/**
 * ClassName:CacheConfig 
 * Reason: 缓存配置类. 
 */
public final class CacheConfig extends AdResource {

    private int enabled = 0;
    private int extra = 0;
    private int limit = 100;
    private int retries = 0;
    private int timeout = 17;
    // Content of a content-type advert (type 2); nothing sets it, so such adverts load by URL.
    private String content;

    /**
     * The constructor overrides the field defaults, so a new config has retries 7 and limit 510.
     */
    public CacheConfig() {
        this.retries = 7;
        this.limit = 510;
    }

    public final String getContent() {
        return this.content;
    }

    public final int getTimeout() {
        return this.timeout;
    }

    public final void enable() {
        this.enabled = 1;
    }

    public final int getLimit() {
        return this.limit;
    }
    
    public final int getRetries() {
        return this.retries;
    }

    /**
     * Zero restores the default of 17; other values are stored as given.
     */
    public final void setTimeout(int timeout) {
        this.timeout = ((timeout == 0) ? 17 : timeout);
    }
}
