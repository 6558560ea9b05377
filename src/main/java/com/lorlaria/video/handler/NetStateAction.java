/*
 * Reports the AdContext's start result as a numeric code: 4 for UNSUPPORTED, 0 for SUCCESS and 3
 * for any other value or a null context; an exception yields null.
 */
package com.lorlaria.video.handler;

import com.lorlaria.video.AdContext;
import com.lorlaria.video.ResultSource;
import com.lorlaria.video.SimpleJsResponse;

import org.json.JSONObject;

public final class NetStateAction extends SimpleJsResponse {
    @Override
    protected final JSONObject buildResult(AdContext adContext, ResultSource source) {
        if (adContext == null) {
            try {
                return buildJson(3);
            } catch (Throwable ignored) {
                return null;
            }
        } else {
            try {
                // A null start result throws inside the switch, and the catch turns that into a
                // null reply rather than code 3.
                switch (adContext.getStartResult()) {
                    case UNSUPPORTED:
                        return buildJson(4);
                    case SUCCESS:
                        return buildJson(0);
                    default:
                        return buildJson(3);
                }
            } catch (Throwable ignored) {
                return null;
            }
        }
    }
}
