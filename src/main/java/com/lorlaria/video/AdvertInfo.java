/*
 * Holds one video advert's fields and turns them into a JSON string for a cache and back again.
 * getValue writes the fields and setResult reads them, rebuilding the nested VideoInfo from the
 * "data" entry. loadData links a VideoInfo and reports the advert usable only when its unzipped
 * source/data.js holds more than 16 characters. The cache key is a fixed string and entries expire
 * after one day.
 */
package com.lorlaria.video;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.json.JSONObject;

public final class AdvertInfo implements Cacheable {
    private final String idKey = "id";
    private final String nameKey = "name";
    private final String adTextKey = "adtext";
    private final String subImageKey = "siu";
    private final String bannerKey = "banner";
    private final String dataKey = "data";
    private final String sourcePathKey = "spath";
    private final String urlKey = "url";
    /**
     * Expiry in milliseconds: 24 × 60 × 60 × 1000 = 86400000, one day.
     */
    private long cacheDuration = 86400000L;
    /**
     * When non-null, this file's path replaces sourcePath under "spath" in getValue's output.
     */
    private FileKey cacheFile;
    public VideoInfo data;
    /**
     * Becomes true only when setResult gets through every parse step without throwing.
     */
    public boolean loaded = false;
    public String id;
    public String name;
    public String adText;
    public String subImage;
    public String image;
    public String sourcePath;
    public String url;

    public AdvertInfo() {
    }

    @Override
    public final String getKey() {
        return "XIWJ09SK";
    }

    @Override
    public final long getExpiry() {
        return cacheDuration;
    }

    @Override
    public final String getValue() {
        // Stays null if building the JSON throws, so callers can receive null.
        String value = null;

        try {
            JSONObject object = new JSONObject();
            object.put("id", this.id);
            object.put("name", this.name);
            object.put("adtext", this.adText);
            object.put("siu", this.subImage);
            object.put("banner", this.image);
            if (this.cacheFile == null) {
                object.put("spath", this.sourcePath);
            } else {
                object.put("spath", this.cacheFile.getFile().getPath());
            }
            if (this.data != null) {
                // The "data" entry is left out entirely when no VideoInfo is linked.
                object.put("data", this.data.toJson());
            }
            value = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public final boolean loadData(VideoInfo info) {
        boolean loadedData = false;
        if (info != null) {
            try {
                // For unzipPath "/x" this builds "/x/source/data.js".
                String sourceDir = info.unzipPath + File.separator + "source/";
                File dataFile = new File(sourceDir + "data.js");
                String content = null;
                FileInputStream stream = null;

                // A missing file is swallowed and leaves stream null; whatever the read then does,
                // loadedData turns true only with real content.
                try {
                    stream = new FileInputStream(dataFile);
                } catch (FileNotFoundException e) {
                }

                try {
                    content = SdCardFileCache.readStreamToString(stream);
                    // data is linked once the read returns, even if the content then proves too
                    // short, so data can be set while false is returned.
                    this.data = info;
                    // the advert is usable only when source/data.js has real content
                    if (!StringUtil.isBlank(content) && content.length() > 16) {
                        loadedData = true;
                        this.url = info.landingUrl;
                    }
                } catch (Exception e) {
                }
            } catch (Exception e) {
            }
        }

        return loadedData;
    }

    @Override
    public final boolean setResult(String json) {
        // Success is reported through loaded; every path returns false.
        try {
            JSONObject object = JsonUtil.parseObject(json);
            this.id = JsonUtil.optString(object, "id", "");
            this.name = JsonUtil.optString(object, "name", "");
            this.adText = JsonUtil.optString(object, "adtext", "");
            this.subImage = JsonUtil.optString(object, "siu", "");
            this.image = JsonUtil.optString(object, "banner", "");
            this.sourcePath = JsonUtil.optString(object, "spath", "");
            // If the nested data fails to parse, the plain fields above stay set while loaded
            // stays false.
            JSONObject dataObject = JsonUtil.parseObject(JsonUtil.optString(object, "data", ""));
            this.data = new VideoInfo();
            this.data.fromJson(dataObject);
            this.loaded = true;
            this.url = this.data.landingUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
