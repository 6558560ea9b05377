/*
 * Builds a WebView that shows an ad page, configured from a WebViewConfig. The constructor sets up
 * settings and clients, and when the 1 bit of the config flags is set it adds a JavaScript bridge
 * object named mbsdk, backed by a LoggingJsHelper. As pages change, shouldOverrideUrlLoading keeps
 * that bridge only on the ad's own pages, then defers to the configured navigation callback.
 * Progress, title, page-start and error events go to the callbacks taken from the config. Attach,
 * detach, window focus and visibility changes update ListenerRegistry and call JavaScript
 * functions whose names come from setJsCallbacks.
 */
package com.lorlaria.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web视图类
 */
public final class AdWebView extends WebView implements WebBrowser, Listener, WebViewCallback, WebNavigationCallback {

    private Context context;
    private WebViewConfig config;
    private String url;
    private String localFileName;
    private WebViewCallback webViewCallback;
    private WebNavigationCallback navigationCallback;
    /**
     * initialized and setupComplete become true only if the whole constructor body ran without
     * throwing.
     */
    private boolean initialized;
    private boolean setupComplete;
    private LoggingJsHelper jsHelper;

    /**
     * Names of page JavaScript functions called on attach, visibility change, focus change and
     * detach; null means no call is made.
     */
    private String attachJsCallback;
    private String visibilityJsCallback;
    private String focusJsCallback;
    private String detachJsCallback;

    public AdWebView(Context context, WebViewConfig webViewConfig, JsDispatcher jsDispatcher, JsExtension jsExtension) {
        super(context);
        this.initialized = false;
        this.setupComplete = false;

        this.context = context;
        this.config = webViewConfig;

        if (jsDispatcher == null) {
            jsHelper = new LoggingJsHelper(webViewConfig.getActivityProvider(), webViewConfig.getBridge());
        } else {
            jsHelper = new LoggingJsHelper(webViewConfig.getActivityProvider(), webViewConfig.getBridge(), jsDispatcher);
        }
        jsHelper.setYmWebBrowser(this);
        if (jsExtension != null) {
            jsHelper.setExtendJsObject(jsExtension);
        }

        try {
            this.url = this.config.getUrl();
            this.localFileName = this.config.getLocalFileName();
            this.webViewCallback = this.config.getWebViewCallback();
            this.navigationCallback = this.config.getNavigationCallback();
            setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            setBackgroundColor(0);

            // The 1 bit of the flags enables the mbsdk bridge and the 2 bit enables zoom; for
            // example, flags 3 turn on both.
            int flag = this.config.getFlags();
            try {
                WebSettings settings = getSettings();
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                // Only a local page (an unpacked page zip) reads files, and no page reads other files.
                settings.setAllowFileAccess(this.url != null && this.url.startsWith("file://"));
                // Pages loaded from files may not read other file URLs or reach other origins
                // through script, even when file access is on.
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
                settings.setJavaScriptEnabled(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setSupportMultipleWindows(false);
                settings.setUseWideViewPort(true);
                settings.setSupportZoom((flag & 2) != 0);
                settings.setBuiltInZoomControls((flag & 2) != 0);
                settings.setSavePassword(true);
                settings.setSaveFormData(true);

                // Kept in its own try, so a failure here, an Error included since Throwable is
                // caught, does not skip the layout settings below.
                try {
                    settings.setDomStorageEnabled(true);
                    settings.setAppCacheEnabled(true);
                    settings.setAppCacheMaxSize(Long.MAX_VALUE);
                    settings.setAppCachePath(this.context.getCacheDir().getAbsolutePath());
                } catch (Throwable e) {
                }

                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
                settings.setDomStorageEnabled(true);
            } catch (Throwable e) {
            }

            try {
                // A null client from the factory leaves the WebView's default client in place.
                WebViewClient viewClient = WebClientFactory.toWebViewClient(this);
                if (viewClient != null) {
                    try {
                        setWebViewClient(viewClient);
                    } catch (Throwable e) {
                    }
                }
            } catch (Throwable e) {
            }

            try {
                WebChromeClient chromeClient = WebClientFactory.toChromeClient(this.config);
                if (chromeClient != null) {
                    try {
                        setWebChromeClient(chromeClient);
                    } catch (Throwable e) {
                    }
                }
            } catch (Throwable e) {
            }

            // The bridge is added at construction for the first page; shouldOverrideUrlLoading
            // revisits this on every navigation.
            if ((this.config.getFlags() & 1) != 0 && jsHelper != null) {
                try {
                    // mbsdk 用于 JsBridge 通信
                    addJavascriptInterface(jsHelper, "mbsdk");
                } catch (Throwable e) {
                }
            }

            this.initialized = true;
            this.setupComplete = true;
        } catch (Throwable e) {
        }
    }

    // 实现 WebViewCallback 接口方法
    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        // Each forwarder catches Throwable, so an error in a host callback never reaches the
        // WebView's own event dispatch.
        try {
            if (this.webViewCallback != null) {
                this.webViewCallback.onProgressChanged(webView, progress);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        try {
            if (this.webViewCallback != null) {
                this.webViewCallback.onReceivedTitle(webView, title);
            }
        } catch (Throwable e) {
        }
    }

    // 实现 WebNavigationCallback 接口方法
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The bridge check runs before the callback is asked, so a navigation that the callback
        // goes on to cancel still changes whether mbsdk is attached.
        try {
            // The bridge goes only with the ad's own pages; a page elsewhere loads without it.
            if ((this.config.getFlags() & 1) != 0 && this.jsHelper != null) {
                if (isAdPage(url)) {
                    addJavascriptInterface(this.jsHelper, "mbsdk");
                } else {
                    removeJavascriptInterface("mbsdk");
                }
            }
        } catch (Throwable e) {
        }
        // Returning false lets the WebView load the URL itself.
        if (this.navigationCallback != null) {
            return this.navigationCallback.shouldOverrideUrlLoading(webView, url);
        }
        return false;
    }

    /**
     * The ad's own pages: for a local page, those in its folder; otherwise those of its host.
     */
    private boolean isAdPage(String page) {
        try {
            Uri own = Uri.parse(this.url);
            Uri other = Uri.parse(page);
            if ("file".equals(own.getScheme())) {
                String folder = own.getPath().substring(0, own.getPath().lastIndexOf('/') + 1);
                return "file".equals(other.getScheme()) && other.getPath().startsWith(folder);
            }
            // Remote pages match by host, ignoring case; a missing host throws, and the catch
            // below turns that into false.
            return own.getHost().equalsIgnoreCase(other.getHost());
        } catch (Throwable e) {
        }
        return false;
    }

    // 实现 WebPageCallback 接口方法
    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        try {
            if (this.navigationCallback != null) {
                this.navigationCallback.onPageStarted(webView, url, favicon);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            if (this.navigationCallback != null) {
                this.navigationCallback.onReceivedError(view, errorCode, description, failingUrl);
            }
        } catch (Throwable e) {
        }
    }

    public final void pauseWebView() {
        try {
            onPause();
        } catch (Throwable e) {
        }
    }

    public final void setJsCallbacks(String attachCallback, String detachCallback,
                               String focusCallback, String visibilityCallback) {
        try {
            // Only names that StringUtil.trimToNull turns into non-null values replace stored
            // ones; otherwise the earlier name stays in place.
            String _attachCallback = StringUtil.trimToNull(attachCallback);
            String _detachCallback = StringUtil.trimToNull(detachCallback);
            String _focusCallback = StringUtil.trimToNull(focusCallback);
            String _visibilityCallback = StringUtil.trimToNull(visibilityCallback);

            if (_attachCallback != null) {
                this.attachJsCallback = _attachCallback;
            }
            if (_detachCallback != null) {
                this.detachJsCallback = _detachCallback;
            }
            if (_focusCallback != null) {
                this.focusJsCallback = _focusCallback;
            }
            if (_visibilityCallback != null) {
                this.visibilityJsCallback = _visibilityCallback;
            }
        } catch (Throwable e) {
        }
    }

    public final void stopPageLoading() {
        try {
            stopLoading();
        } catch (Throwable e) {
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and removing in onDetachedFromWindow keeps the registry in step with
        // the view being attached.
        try {
            // 将当前实例注册进SDK容器
            ListenerRegistry.getInstance().addListener(this);
        } catch (Throwable e) {
        }

        try {
            if (this.attachJsCallback != null) {
                // Calls the page function with no arguments; for example, "onAttach" runs
                // "javascript:onAttach();".
                loadUrl("javascript:" + this.attachJsCallback + "();");
            }
        } catch (Throwable e) {
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // 移除当前实例注册进SDK容器
            ListenerRegistry.getInstance().removeListener(this);
        } catch (Throwable e) {
        }

        try {
            if (this.detachJsCallback != null) {
                // Same form as the attach call, with no arguments.
                loadUrl("javascript:" + this.detachJsCallback + "();");
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        try {
            if (this.focusJsCallback != null) {
                // Focus is passed as 1 when gained and 0 when lost, for example
                // "javascript:onFocus(0);".
                int focus = 0;
                if (hasWindowFocus) {
                    focus = 1;
                }
                loadUrl("javascript:" + this.focusJsCallback + "(" + focus + ");");
            }
        } catch (Throwable e) {
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        try {
            if (this.visibilityJsCallback != null) {
                // Passes the raw visibility constant: View.VISIBLE gives 0, View.INVISIBLE 4 and
                // View.GONE 8, for example "javascript:onVis(8);".
                loadUrl("javascript:" + this.visibilityJsCallback + "(" + visibility + ");");
            }
        } catch (Throwable e) {
        }
    }

}
