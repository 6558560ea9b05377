/*
 * Builds WebView clients behind catch-all guards that return null on any failure. The page client
 * is the SSL-aware variant from API 8 on and the plain one below that.
 */
package com.lorlaria.video;

import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public final class WebClientFactory {

    public static WebChromeClient toChromeClient(WebViewConfig config) {
        WebChromeClient result = null;
        try {
            result = ChromeClientWrapper.create(config);
        } catch (Throwable t) {

        }
        return result;
    }

    public static WebViewClient toWebViewClient(WebNavigationCallback cb) {
        WebViewClient result = null;
        try {
            if (WebClientFactory.sdkVersion() >= 8) {
                result = SslPageListenerClient.create(cb);
            } else {
                result = PageListenerClient.create(cb);
            }
        } catch (Throwable t) {

        }
        return result;
    }

    private static int sdkVersion() {
        // Starts at 1, so a failed read picks the plain PageListenerClient.
        int result = 1;
        try {
            result = Build.VERSION.SDK_INT;
        } catch (Throwable t) {

        }
        return result;
    }

}
