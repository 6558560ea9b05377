/*
 * Collects an app key, three URLs and a string parameter map for a request. createRequest copies
 * the app key and click URL into a new AdTaskInfo.
 */
package com.lorlaria.video;

import java.util.HashMap;
import java.util.Map;

public class RequestBase {
    /**
     * Filled by subclasses such as ParamRequest. A HashMap keeps one value per key and no order.
     */
    protected final Map<String, String> params = new HashMap<String, String>();
    private String appKey;
    private String downloadUrl;
    private String clickUrl;
    private String trackUrl;

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public final void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    /**
     * Package-private and overridable; ParamRequest calls it first and then marks the result
     * finished.
     */
    AdTaskInfo createRequest(AdTaskExecutor executor) {
        AdTaskInfo info = new AdTaskInfo();
        info.setAppKey(this.appKey);
        info.setClickUrl(this.clickUrl);
        return info;
    }
}
