/*
 * Holds an app key and three URLs, copies them onto a RequestBase and asks that request to create
 * an AdTaskInfo for this executor.
 */
package com.lorlaria.video;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdTaskExecutor {
    /**
     * One cached thread pool, created at class load and shared by every instance.
     */
    private static ExecutorService threadPool = Executors.newCachedThreadPool();
    private String appKey;
    private String downloadUrl;
    private String clickUrl;
    private String trackUrl;
    private Context context;

    // Get current app key
    public final String getAppKey() {
        return this.appKey;
    }

    /**
     * Setter failures are swallowed so createRequest still runs; whenever createRequest returns
     * normally, the method returns false.
     */
    public final boolean applyTo(RequestBase request) {
        try {
            request.setAppKey(this.appKey);
            request.setDownloadUrl(this.downloadUrl);
            request.setClickUrl(this.clickUrl);
            request.setTrackUrl(this.trackUrl);
        } catch (Throwable e) {
            // Ignore configuration errors
        }

        AdTaskInfo taskInfo = request.createRequest(this);

        if (taskInfo != null) {
            Context appContext = this.context;
        }

        return false;
    }
}
