/*
 * Receives loading progress and page title, which AdWebView forwards from its WebView.
 */
package com.lorlaria.video;

import android.webkit.WebView;

/**
 * Web 页面反馈接口类
 */
public interface WebViewCallback {

    void onProgressChanged(WebView webView, int progress);

    void onReceivedTitle(WebView webView, String title);

}
