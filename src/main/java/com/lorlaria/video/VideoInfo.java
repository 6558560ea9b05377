/*
 * Video ad record that adds video fields to AdvertBase and converts the whole record to and from a
 * JSONObject for caching. toJson and fromJson use the same set of short keys, so a record written
 * by one reads back through the other. fromJson assigns the fields one by one in a fixed order.
 */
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
        JSONObject json = new JSONObject();
        // A null String field is left out by JSONObject.put, and on read it comes back as the
        // fallback given to fromJson.
        try {
            json.put("id", id);
            json.put("pn", impressionUrl);
            json.put("name", name);
            json.put("video", videoFile);
            json.put("app", pageUrl);
            json.put("url", landingUrl);
            json.put("dvt", displayType);
            json.put("tips", closeUrl);
            json.put("itips", adLinkUrl);
            json.put("path", localPath);
            json.put("dpath", unzipPath);
            json.put("md5", md5);
            json.put("vmd5", videoMd5);
            json.put("io", displayDuration);
            json.put("rsd", clickUrl);
            json.put("e", adTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 从JSON对象解析
     */
    public final void fromJson(JSONObject json) {
        // A null object leaves every field as it was. The fallbacks are 0 for id and
        // displayDuration, 3 for displayType and an empty string for the rest.
        if (json != null) {
            // An exception stops the assignments where it happens, so earlier fields take new
            // values while later ones keep their old ones.
            try {
                id = JsonUtil.optInt(json, "id", 0);
                impressionUrl = JsonUtil.optString(json, "pn", "");
                name = JsonUtil.optString(json, "name", "");
                videoFile = JsonUtil.optString(json, "video", "");
                pageUrl = JsonUtil.optString(json, "app", "");
                landingUrl = JsonUtil.optString(json, "url", "");
                displayType = JsonUtil.optInt(json, "dvt", 3);
                closeUrl = JsonUtil.optString(json, "tips", "");
                adLinkUrl = JsonUtil.optString(json, "itips", "");
                localPath = JsonUtil.optString(json, "path", "");
                unzipPath = JsonUtil.optString(json, "dpath", "");
                md5 = JsonUtil.optString(json, "md5", "");
                videoMd5 = JsonUtil.optString(json, "vmd5", "");
                displayDuration = JsonUtil.optInt(json, "io", 0);
                clickUrl = JsonUtil.optString(json, "rsd", "");
                adTitle = JsonUtil.optString(json, "e", "");
            } catch (Throwable th) {
            }
        }
    }
}
