package com.lorlaria.video;

import org.json.JSONObject;

public final class StatusHandler extends ArgJsResponse {
    public StatusHandler() {
        super();
    }

    @Override
    protected final JSONObject buildResult(AdContext ctx, JSONObject args) {
        JSONObject result = null;
        int ft = 0;
        int fy = 0;
        float req;
        try {
            // 获取请求状态数据
            ft = JsonUtil.optInt(args, "a", -999);
            fy = JsonUtil.optInt(args, "b", -1);
            req = 1.0f;
            try {
                req = JsonUtil.optInt(args, "c", -1);
            } catch (Throwable e) {
            }
        } catch (Throwable e) {
            // If reading the args throws, req falls back to 1.0 and skips the defaults below.
            req = 1.0f;
        }

        // 未指定时按类型取默认值
        if (req == -1 || req == -1.0) {
            if (fy == 0 || fy == -1) {
                req = 1.6666666f;
            } else {
                req = 0.8333333f;
            }
        }

        try {
            ResultCode resultCode = ctx.reportProgress(ft, req);
            // SUCCESS maps to 0, EXCEPTION to 3, and any other code to 4. A throwing check gives
            // null.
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
