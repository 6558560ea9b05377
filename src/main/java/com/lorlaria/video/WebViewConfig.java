/*
 * Collects what AdWebView reads when it is built: the page URL, callbacks, feature flags, and the
 * objects handed to its JavaScript helper.
 */
package com.lorlaria.video;

import android.app.Activity;

/**
 * Web视图配置文件
 */
public final class WebViewConfig {

    private String url;

    private String localFileName;

    private WebViewCallback webViewCallback;

    private WebNavigationCallback navigationCallback;


    /**
     * Bit field read by AdWebView: the 1 bit turns on the mbsdk bridge and the 2 bit turns on
     * zoom.
     */
    private int flags = 0;

    /**
     * Passed, together with the bridge, to the LoggingJsHelper that AdWebView creates.
     */
    private AdContext activityProvider;

    private ResultSource bridge;

    public final void setActivityProvider(AdContext activityProvider) {
        this.activityProvider = activityProvider;
    }

    public final void setBridge(ResultSource bridge) {
        this.bridge = bridge;
    }

    public final void enableJsBridge() {
        // Assigns rather than sets a bit, so it replaces any other flag value with 1.
        this.flags = 1;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setNavigationCallback(WebNavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    public final ResultSource getBridge() {
        return this.bridge;
    }

    public final WebNavigationCallback getNavigationCallback() {
        return this.navigationCallback;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final String getLocalFileName() {
        return this.localFileName;
    }

    public final String getUrl() {
        return this.url;
    }

    public final WebViewCallback getWebViewCallback() {
        return this.webViewCallback;
    }

    public final AdContext getActivityProvider() {
        return activityProvider;
    }

    /**
     * Returns null when no provider is set or the provider throws.
     */
    public final Activity getActivity() {
        try {
            if (activityProvider != null) {
                return activityProvider.getActivity();
            }
        } catch (Throwable th) {
        }
        return null;
    }
}
