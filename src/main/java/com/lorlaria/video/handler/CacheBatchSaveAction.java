/*
 * Handles a batch cache write: reads array "a" of objects carrying key "a" and value "b", builds a
 * CacheRecord for each usable entry, and stores them together through VideoCache.saveAll. Replies
 * 3 when the AdContext or its Android Context is null or the save fails, 2 when the array is
 * absent or empty, 0 on success, and null on any exception.
 */
package com.lorlaria.video.handler;

import android.content.Context;

import com.lorlaria.video.AdContext;
import com.lorlaria.video.ArgJsResponse;
import com.lorlaria.video.CacheRecord;
import com.lorlaria.video.JsonUtil;
import com.lorlaria.video.VideoCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CacheBatchSaveAction extends ArgJsResponse {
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
                JSONArray arr = JsonUtil.optJsonArray(args, "a", (JSONArray) null);
                if (arr == null) {
                    return buildJson(2);
                }
                int n = arr.length();
                if (n <= 0) {
                    return buildJson(2);
                } else {
                    ArrayList<CacheRecord> list = new ArrayList<CacheRecord>();
                    // Entries that are not objects, lack a key or value, or give an invalid record
                    // are skipped; if every entry is skipped, an empty list is still passed to
                    // saveAll.
                    for (int i = 0; i < n; i++) {
                        JSONObject item = JsonUtil.optJsonObjectAt(arr, i, (JSONObject) null);
                        if (item != null) {
                            String key = JsonUtil.optString(item, "a", (String) null);
                            if (key == null) continue;
                            String value = JsonUtil.optString(item, "b", (String) null);
                            if (value == null) continue;
                            // The expiry is read from the top-level args field "c", not from the
                            // item, so each record in the batch gets the same value; seconds
                            // become milliseconds, e.g. 60 gives 60000, and a negative product is
                            // clamped to -1.
                            long expiry = JsonUtil.optLong(args, "c", 0L);
                            long ts = expiry * 1000L;
                            if (ts < 0L) {
                                ts = -1L;
                            }
                            CacheRecord record = new CacheRecord(key);
                            if (!record.isValid()) continue;
                            record.setValue(value);
                            record.setExpiry(ts);
                            list.add(record);
                        }
                    }
                    VideoCache cache = VideoCache.getInstance(ctx);
                    if (cache.saveAll(list)) {
                        return buildJson(0);
                    } else {
                        return buildJson(3);
                    }
                }
            } catch (Throwable ignored) {
                return null;
            }
        }
    }
}
