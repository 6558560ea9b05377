/*
 * Receives page-start and load-error events; AdWebView forwards both to the navigation callback
 * from its WebViewConfig.
 */
package com.lorlaria.video;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Web 页面通用接收数据接口
 */
public interface WebPageCallback {

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onPageStarted(WebView webView, String url, Bitmap favicon);

}
