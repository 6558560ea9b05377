package com.lorlaria.video;

import android.webkit.WebView;

/**
 * Web 页面跳转接口类
 */
public interface WebNavigationCallback extends WebPageCallback {

    /**
     * 预跳转通知方法
     */
    boolean shouldOverrideUrlLoading(WebView webView, String url);

}
