/*
 * Routes a WebView's JavaScript dialogs and page events through a WebViewConfig host. Alert,
 * confirm and prompt are cancelled at once when the host has no activity; otherwise they go to the
 * base WebChromeClient. If that base call throws, the dialog is cancelled so the page's script is
 * not left waiting for an answer. Progress and title updates reach the base class first and then
 * the host's web view callback, when one is set.
 */
package com.lorlaria.video;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BridgeChromeClient extends WebChromeClient {
    /**
     * The dialog callbacks call it without a null check, so a null host throws inside their guard
     * and they fall through to the base handler.
     */
    protected WebViewConfig webHost;

    BridgeChromeClient(WebViewConfig webHost) {
        this.webHost = webHost;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Starts true, so both the early-cancel path and a throwing base call tell the WebView the
        // dialog was dealt with here.
        boolean handled = true;
        try {
            // If getActivity or cancel throws here, the error is swallowed and the call still goes
            // on to the base handler below.
            if (this.webHost.getActivity() == null) {
                result.cancel();
                return handled;
            }
        } catch (Throwable t) {

        }
        try {
            handled = super.onJsAlert(view, url, message, result);
        } catch (Throwable t) {
            try {
                result.cancel();
            } catch (Throwable t2) {

            }
        }
        return handled;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        boolean handled = true;
        try {
            if (this.webHost.getActivity() == null) {
                result.cancel();
                return handled;
            }
        } catch (Throwable t) {

        }
        try {
            handled = super.onJsConfirm(view, url, message, result);
        } catch (Throwable t) {
            try {
                result.cancel();
            } catch (Throwable t2) {

            }
        }
        return handled;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        boolean handled = true;
        try {
            if (this.webHost.getActivity() == null) {
                // 如果代理对应的Activity已经不存在，直接取消本次操作
                try {
                    result.cancel();
                } catch (Throwable t2) {

                }
                return handled;
            }
        } catch (Throwable t) {

        }
        try {
            handled = super.onJsPrompt(view, url, message, defaultValue, result);
        } catch (Throwable t) {
            try {
                result.cancel();
            } catch (Throwable t2) {

            }
        }
        return handled;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        try {
            if (this.webHost != null) {
                if (this.webHost.getWebViewCallback() != null) {
                    this.webHost.getWebViewCallback().onProgressChanged(view, newProgress);
                }
            }
        } catch (Throwable t) {

        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        try {
            if (this.webHost != null) {
                if (this.webHost.getWebViewCallback() != null) {
                    this.webHost.getWebViewCallback().onReceivedTitle(view, title);
                }
            }
        } catch (Throwable t) {

        }
    }

}
