package com.lorlaria.video;

public final class AdTaskInfo {
    private String clickUrl;
    private String appKey;
    private int retryCount = 0;
    private int state = 0;
    private long totalSize = 0L;

    // Mark task as finished
    public final void markFinished() {
        this.state = 2;
    }

    // Set total content size in bytes
    public final void setTotalSize(long size) {
        this.totalSize = size;
    }

    // Set click URL
    public final void setClickUrl(String url) {
        this.clickUrl = url;
    }

    // Set app key
    public final void setAppKey(String key) {
        this.appKey = key;
    }
}
