/*
 * Bridge action that, given a non-null AdContext, hands a BackgroundTask wrapping the ResultSource
 * to the main-thread poster and replies with code 0; with a null context it replies 3.
 */
package com.lorlaria.video.handler;

import com.lorlaria.video.AdContext;
import com.lorlaria.video.MainThreadPoster;
import com.lorlaria.video.ResultSource;
import com.lorlaria.video.SimpleJsResponse;

import org.json.JSONObject;

public final class BackgroundTaskAction extends SimpleJsResponse {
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
                MainThreadPoster poster = MainThreadPoster.getInstance();
                // Code 0 is returned as soon as postToMainThread returns without throwing, without
                // waiting for the task's result; any exception yields null instead of a reply.
                poster.postToMainThread(new BackgroundTask(this, source));
                return buildJson(0);
            } catch (Throwable ignored) {
                return null;
            }
        }
    }
}
