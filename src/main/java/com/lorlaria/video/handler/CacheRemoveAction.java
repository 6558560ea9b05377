/*
 * Deletes the cache entry named by args field "a" through VideoCache.delete. Replies 3 when the
 * AdContext or its Android Context is null, 2 when the key is missing, 0 when delete returns true,
 * and null if anything throws.
 */
package com.lorlaria.video.handler;

import android.content.Context;

import com.lorlaria.video.AdContext;
import com.lorlaria.video.ArgJsResponse;
import com.lorlaria.video.JsonUtil;
import com.lorlaria.video.VideoCache;

import org.json.JSONObject;

public final class CacheRemoveAction extends ArgJsResponse {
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
                VideoCache cache = VideoCache.getInstance(ctx);
                // A false from delete is reported with code 3, the same code as a missing context,
                // so the caller cannot tell the two apart.
                if (cache.delete(key)) {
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
