/*
 * Stores one cache entry: key "a", content "b" and an expiry in seconds "c" are passed to
 * VideoCache.save. Replies 2 if the key or content is missing, 3 if the context is missing or the
 * save fails, 0 on success, and null on any exception.
 */
package com.lorlaria.video.handler;

import android.content.Context;

import com.lorlaria.video.AdContext;
import com.lorlaria.video.ArgJsResponse;
import com.lorlaria.video.JsonUtil;
import com.lorlaria.video.VideoCache;

import org.json.JSONObject;

public final class CacheSaveAction extends ArgJsResponse {
    @Override
    protected final JSONObject buildResult(AdContext adContext, JSONObject args) {
        if (adContext == null) {
            try {
                return buildJson(3);
            } catch (Throwable ignored) {
                return null;
            }
        } else {
            try {
                Context ctx = adContext.getContext();
                if (ctx == null) {
                    return buildJson(3);
                }
                String key = JsonUtil.optString(args, "a", (String) null);
                if (key == null) {
                    return buildJson(2);
                }
                String content = JsonUtil.optString(args, "b", (String) null);
                if (content == null) {
                    return buildJson(2);
                }
                // A missing "c" defaults to 0, giving a timestamp of 0; 30 becomes 30000 ms; any
                // negative product is clamped to -1, so -5 yields -1 rather than -5000.
                long expiry = JsonUtil.optLong(args, "c", 0L);
                long ts = expiry * 1000L;
                if (ts < 0L) {
                    ts = -1L;
                }
                VideoCache cache = VideoCache.getInstance(ctx);
                if (cache.save(key, content, ts)) {
                    return buildJson(0);
                } else {
                    return buildJson(3);
                }
            } catch (Throwable ignored) {
                return null;
            }
        }
    }
}
