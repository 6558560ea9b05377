/*
 * Serializes the advert currently held by the TvAdvert singleton into a JSON object that wraps a
 * one-element array. The fields chosen depend on the advert's type, and the JSON is logged before
 * it is returned.
 */
package com.lorlaria.video;

import android.util.Log;

import com.lorlaria.TvAdvert;
import com.lorlaria.sdk.model.Advert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds advertisement data JSON for playback.
 */
public final class AdvertDataBuilder {
    /**
     * Build advertisement data JSON string from current advert.
     *
     * @return JSON string with ad data, or empty string on error
     */
    public static String buildAdvData() {
        JSONObject root = new JSONObject();

        try {
            JSONArray advArray = new JSONArray();
            JSONObject advItem = new JSONObject();

            // With no current advert the item stays empty but is still added, so callers get a
            // one-element array rather than an error.
            Advert currentAdvert = TvAdvert.getInstance().getCurrentAdvert();

            if (currentAdvert != null) {
                // Type 0 puts the URL under "app" and type 1 puts the zip URL under "app". Types 2
                // and 3 put the URL under "video" and the zip URL under "app" only when it is
                // non-null. Any other type carries only "type".
                int advType = currentAdvert.getType();
                advItem.put("type", advType);

                if (advType == 0) {
                    advItem.put("", "" + currentAdvert.getId());
                    advItem.put("video", "");
                    advItem.put("app", currentAdvert.getUrl());
                } else if (advType == 1) {
                    advItem.put("", "" + currentAdvert.getId());
                    advItem.put("video", "");
                    advItem.put("", currentAdvert.getUrl());
                    advItem.put("app", currentAdvert.getZipUrl());
                } else if (advType == 2 || advType == 3) {
                    advItem.put("", "" + currentAdvert.getId());
                    advItem.put("video", currentAdvert.getUrl());

                    String zipUrl = currentAdvert.getZipUrl();
                    if (zipUrl != null) {
                        advItem.put("app", zipUrl);
                    } else {
                        Log.e("sdk", "no zipUrl found");
                    }
                }
            } else {
                Log.e("sdk", "no item found");
            }

            advArray.put(advItem);
            root.put("", 0);
            root.put("", advArray);
        } catch (JSONException e) {
            e.printStackTrace();
            // Only JSONException maps to an empty string; other exceptions propagate to the
            // caller.
            return "";
        }

        String result = root.toString();
        Log.e("sdk", "getAdvData=" + result);
        return result;
    }
}
