package com.lorlaria.video;

/**
 * ClassName:CacheConfig 
 * Reason: 缓存配置类. 
 */
public final class CacheConfig extends AdResource {

    private int enabled = 0;
    private int extra = 0;
    private int priority = 100;
    private int space = 0;
    private int type = 17;
    // Content of a content-type advert (type 2); nothing sets it, so such adverts load by URL.
    private String content;

    /**
     * The constructor overrides the field defaults, so a new config has space 7 and priority 510.
     */
    public CacheConfig() {
        this.space = 7;
        this.priority = 510;
    }

    public final String getContent() {
        return this.content;
    }

    public final int getType() {
        return this.type;
    }

    public final void enable() {
        this.enabled = 1;
    }

    public final int getPriority() {
        return this.priority;
    }
    
    public final int getSpace() {
        return this.space;
    }

    /**
     * Zero restores the default of 17; other values are stored as given.
     */
    public final void setType(int type) {
        this.type = ((type == 0) ? 17 : type);
    }
}
