/*
 * Requires string arg "a", replying 2 without it, then maps adContext.loadAd() to a code: 4 for
 * UNSUPPORTED, 0 for SUCCESS and 3 otherwise; any exception yields null.
 */
package com.lorlaria.video.handler;

import com.lorlaria.video.AdContext;
import com.lorlaria.video.ArgJsResponse;
import com.lorlaria.video.JsonUtil;

import org.json.JSONObject;

public final class StateCheckAction extends ArgJsResponse {
    @Override
    protected final JSONObject buildResult(AdContext adContext, JSONObject args) {
        try {
            String param = JsonUtil.optString(args, "a", (String) null);
            if (param == null) {
                return buildJson(2);
            } else {
                // The value of "a" is checked only for presence; a null adContext throws here and
                // the reply becomes null.
                switch (adContext.loadAd()) {
                    case UNSUPPORTED:
                        return buildJson(4);
                    case SUCCESS:
                        return buildJson(0);
                    default:
                        return buildJson(3);
                }
            }
        } catch (Throwable ignored) {
            return null;
        }
    }
}
