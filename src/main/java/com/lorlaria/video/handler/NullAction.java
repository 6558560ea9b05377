/*
 * Bridge action whose buildResult always returns null, ignoring both the AdContext and the
 * argument object.
 */
package com.lorlaria.video.handler;

import com.lorlaria.video.AdContext;
import com.lorlaria.video.ArgJsResponse;

import org.json.JSONObject;

public final class NullAction extends ArgJsResponse {
    @Override
    protected final JSONObject buildResult(AdContext adContext, JSONObject args) {
        return null;
    }
}
