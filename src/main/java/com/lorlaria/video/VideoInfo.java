package com.lorlaria.video;

import org.json.JSONObject;

/**
 * 视频广告信息模型
 */
public final class VideoInfo extends AdvertBase {
    public String videoFile;
    public String localPath;
    public String unzipPath;
    public int displayType;
    public String videoMd5;

    /**
     * 转为JSON对象（缓存用）
     */
    public final JSONObject toJson() {
        // Several keys are short and differ from the field names; for example "pn" holds impressionUrl and
        // "io" holds displayDuration. fromJson must use the same keys. A failed put is logged, and
        // the partial object is still returned.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", id);
            jSONObject.put("pn", impressionUrl);
            jSONObject.put("name", name);
            jSONObject.put("video", videoFile);
            jSONObject.put("app", pageUrl);
            jSONObject.put("url", landingUrl);
            jSONObject.put("dvt", displayType);
            jSONObject.put("tips", closeUrl);
            jSONObject.put("itips", adLinkUrl);
            jSONObject.put("path", localPath);
            jSONObject.put("dpath", unzipPath);
            jSONObject.put("md5", md5);
            jSONObject.put("vmd5", videoMd5);
            jSONObject.put("io", displayDuration);
            jSONObject.put("rsd", clickUrl);
            jSONObject.put("e", adTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * 从JSON对象解析
     */
    public final void fromJson(JSONObject jSONObject) {
        // Null input leaves every field unchanged. Missing keys fall back to "", to 0 for id and
        // io, and to 3 for dvt. An error stops parsing and leaves the later fields as they were.
        if (jSONObject != null) {
            try {
                id = JsonUtil.optInt(jSONObject, "id", 0);
                impressionUrl = JsonUtil.optString(jSONObject, "pn", "");
                name = JsonUtil.optString(jSONObject, "name", "");
                videoFile = JsonUtil.optString(jSONObject, "video", "");
                pageUrl = JsonUtil.optString(jSONObject, "app", "");
                landingUrl = JsonUtil.optString(jSONObject, "url", "");
                displayType = JsonUtil.optInt(jSONObject, "dvt", 3);
                closeUrl = JsonUtil.optString(jSONObject, "tips", "");
                adLinkUrl = JsonUtil.optString(jSONObject, "itips", "");
                localPath = JsonUtil.optString(jSONObject, "path", "");
                unzipPath = JsonUtil.optString(jSONObject, "dpath", "");
                md5 = JsonUtil.optString(jSONObject, "md5", "");
                videoMd5 = JsonUtil.optString(jSONObject, "vmd5", "");
                displayDuration = JsonUtil.optInt(jSONObject, "io", 0);
                clickUrl = JsonUtil.optString(jSONObject, "rsd", "");
                adTitle = JsonUtil.optString(jSONObject, "e", "");
            } catch (Throwable th) {
            }
        }
    }
}
