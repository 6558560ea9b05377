/*
 * Requires string args "a", "b" and "c", replying 2 if any is missing, then maps
 * adContext.checkReady() to 4 for UNSUPPORTED, 0 for SUCCESS and 3 otherwise, with null on any
 * exception.
 */
package com.lorlaria.video.handler;

import com.lorlaria.video.AdContext;
import com.lorlaria.video.ArgJsResponse;
import com.lorlaria.video.JsonUtil;

import org.json.JSONObject;

public final class StateValidationAction extends ArgJsResponse {
    @Override
    protected final JSONObject buildResult(AdContext adContext, JSONObject args) {
        try {
            String p1 = JsonUtil.optString(args, "a", (String) null);
            String p2 = JsonUtil.optString(args, "b", (String) null);
            String p3 = JsonUtil.optString(args, "c", (String) null);
            if (p1 == null || p2 == null || p3 == null) {
                return buildJson(2);
            } else {
                JsonUtil.optLong(args, "d", 0L);
                // A null adContext or a null checkReady result throws here, and the catch turns
                // that into a null reply rather than code 3.
                switch (adContext.checkReady()) {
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
