/*
 * Reads a type, subtype and value from the bridge arguments and reports the value as progress for
 * that type through the context. The outcome maps to reply code 0 for SUCCESS, 3 for EXCEPTION and
 * 4 otherwise, or to null if reporting throws.
 */
package com.lorlaria.video;

import org.json.JSONObject;

public final class StatusHandler extends ArgJsResponse {
    public StatusHandler() {
        super();
    }

    @Override
    protected final JSONObject buildResult(AdContext ctx, JSONObject args) {
        JSONObject result = null;
        int type = 0;
        int subtype = 0;
        float value;
        try {
            // 获取请求状态数据
            type = JsonUtil.optInt(args, "a", -999);
            subtype = JsonUtil.optInt(args, "b", -1);
            value = 1.0f;
            try {
                value = JsonUtil.optInt(args, "c", -1);
            } catch (Throwable e) {
            }
        } catch (Throwable e) {
            // If reading the args throws, value falls back to 1.0 and skips the defaults below.
            value = 1.0f;
        }

        // 未指定时按类型取默认值
        if (value == -1 || value == -1.0) {
            if (subtype == 0 || subtype == -1) {
                value = 1.6666666f;
            } else {
                value = 0.8333333f;
            }
        }

        try {
            ResultCode resultCode = ctx.reportProgress(type, value);
            switch (resultCode) {
                case SUCCESS:
                    result = buildJson(0);
                    break;
                case EXCEPTION:
                    result = buildJson(3);
                    break;
                default:
                    result = buildJson(4);
                    break;
            }
        } catch (Throwable e) {
            result = null;
        }
        return result;
    }
}
