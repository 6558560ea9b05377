/*
 * Replies code 0 with a data object under "d": a fixed integer constant under "a", an object
 * holding the AdContext's priority ("a") and space ("b") under "b", and its type under "c". Any
 * exception, including a null adContext, yields null.
 */
package com.lorlaria.video.handler;

import com.lorlaria.video.AdContext;
import com.lorlaria.video.ResultSource;
import com.lorlaria.video.SimpleJsResponse;

import org.json.JSONObject;

public final class VersionInfoAction extends SimpleJsResponse {
    @Override
    protected final JSONObject buildResult(AdContext adContext, ResultSource source) {
        try {
            JSONObject result = buildJson(0);
            JSONObject data = new JSONObject();
            data.put("a", 2015050601);
            JSONObject dists = new JSONObject();
            dists.put("a", adContext.getPriority());
            dists.put("b", adContext.getSpace());
            data.put("b", dists);
            data.put("c", adContext.getType());
            result.put("d", data);
            return result;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
