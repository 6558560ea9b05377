/*
 * Finishes the Activity held by the AdContext and replies code 0 with data {"a": 1}; replies 3
 * when the context or its activity is null, and null if finishing or building the reply throws.
 */
package com.lorlaria.video.handler;

import android.app.Activity;

import com.lorlaria.video.AdContext;
import com.lorlaria.video.ArgJsResponse;

import org.json.JSONObject;

public final class CloseActivityAction extends ArgJsResponse {
    @Override
    protected final JSONObject buildResult(AdContext adContext, JSONObject args) {
        if (adContext == null) {
            try {
                return buildJson(3);
            } catch (Throwable ignored) {
                return null;
            }
        }

        try {
            Activity activity = adContext.getActivity();
            if (activity == null) {
                return buildJson(3);
            } else {
                // finish is called before the reply is built, so a failure while building the
                // reply still leaves the finish request made.
                activity.finish();
                JSONObject result = buildJson(0);
                JSONObject data = new JSONObject();
                data.put("a", 1);
                result.put("d", data);
                return result;
            }
        } catch (Throwable ignored) {
            return null;
        }
    }
}
