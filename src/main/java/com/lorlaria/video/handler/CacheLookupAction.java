/*
 * Looks up a cache entry by args key "a" through VideoCache.lookup and replies code 0 with a data
 * object under "d", whose "a" holds the content and "b" marks hit or miss. Replies 2 without a
 * key, 3 without a context, and null on any exception.
 */
package com.lorlaria.video.handler;

import android.content.Context;

import com.lorlaria.video.AdContext;
import com.lorlaria.video.ArgJsResponse;
import com.lorlaria.video.CacheRecord;
import com.lorlaria.video.JsonUtil;
import com.lorlaria.video.VideoCache;

import org.json.JSONObject;

public final class CacheLookupAction extends ArgJsResponse {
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
                JSONObject result = buildJson(0);
                JSONObject data = new JSONObject();
                VideoCache cache = VideoCache.getInstance(ctx);
                CacheRecord record = cache.lookup(key);
                // A hit gives {"a": content, "b": 0}; a miss still replies code 0 but with {"a":
                // "", "b": 1}, so callers must check "b" rather than the code.
                if (record != null) {
                    data.put("a", record.getContent());
                    data.put("b", 0);
                } else {
                    data.put("a", "");
                    data.put("b", 1);
                }
                result.put("d", data);
                return result;
            } catch (Throwable ignored) {
                return null;
            }
        }
    }
}
