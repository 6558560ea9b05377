/*
 * Hands four optional callback names, args "a" through "d", to the hosting AdWebView through
 * setJsCallbacks and replies 0; replies 4 when the browser is null or not an AdWebView, and null
 * on any exception.
 */
package com.lorlaria.video.handler;

import com.lorlaria.video.AdContext;
import com.lorlaria.video.AdWebView;
import com.lorlaria.video.ArgJsResponse;
import com.lorlaria.video.JsonUtil;

import org.json.JSONObject;

public final class QuadForwardAction extends ArgJsResponse {
    @Override
    protected final JSONObject buildResult(AdContext adContext, JSONObject args) {
        try {
            // browser is an inherited field, not a parameter; adContext is not consulted by this
            // action.
            if (browser == null) {
                return buildJson(4);
            } else if (browser instanceof AdWebView) {
                AdWebView webView = (AdWebView) browser;
                // Each name is null when its key is absent, and nulls are passed unchanged to
                // setJsCallbacks.
                String attachCallback = JsonUtil.optString(args, "a", (String) null);
                String detachCallback = JsonUtil.optString(args, "b", (String) null);
                String focusCallback = JsonUtil.optString(args, "c", (String) null);
                String visibilityCallback = JsonUtil.optString(args, "d", (String) null);
                webView.setJsCallbacks(attachCallback, detachCallback, focusCallback, visibilityCallback);
                return buildJson(0);
            } else {
                return buildJson(4);
            }
        } catch (Throwable ignored) {
            return null;
        }
    }
}
