/*
 * Checks the network, fetches, parses and binds the advert in doInBackground, then turns the
 * result into a single listener call in onPostExecute. 0 is the only success code.
 */
package com.lorlaria.video;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the advert to play on a worker and answers the listener on the UI thread: onPrepared
 * once the advert is bound to VideoAdvertState, or onError with -1 (no network or no data) or -2007
 * (no advert). The data is built from the current advert (AdRequestHelper.requestAdvData), so
 * the request url and the force flag are not read.
 */
final class LoadTask extends AsyncTask<Void, Void, Integer> {
    private final Context context;
    private final LoadListener listener;

    LoadTask(Context context, String url, boolean force, LoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected final Integer doInBackground(Void... params) {
        // With no network, the task returns before any request is made, using the same -1 as
        // unparsable data.
        if (!NetworkUtils.hasNetworkAccess(context)) {
            return -1;
        }
        JSONObject root = JsonUtil.parseObject(AdRequestHelper.requestAdvData());
        if (root == null) {
            return -1;
        }
        // AdvertDataBuilder writes the advert list under this key.
        JSONArray list = root.optJSONArray("");
        // Only the first list entry is used. A missing or empty list, or a first entry without
        // type, gives -2007.
        JSONObject item = list == null ? null : list.optJSONObject(0);
        if (item == null || !item.has("type")) {
            return -2007;
        }
        VideoAdvertState config = VideoAdvertState.getInstance(context);
        // Passing the config's own videoInfo fills that object in place and keeps it as the advert
        // being played, which is what VideoActivity reads afterwards.
        config.bindVideoInfo(config.videoInfo, item);
        return 0;
    }

    @Override
    protected final void onPostExecute(Integer code) {
        // The Integer is unboxed here; every path of doInBackground returns a value.
        if (code == 0) {
            listener.onPrepared();
        } else {
            listener.onError(code);
        }
    }
}
