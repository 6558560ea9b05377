/*
 * Reacts to load results for a VideoActivity. On success it stores the video info's JSON in the
 * activity and hands the info to the advert model. It then starts the video if that JSON has an
 * id, and otherwise shows status 5. Errors are posted to the main looper as a VideoErrorRunnable.
 */
package com.lorlaria.video;

import android.os.Handler;
import android.os.Looper;

final class VideoActivityListener implements LoadListener {
    final VideoActivity activity;

    VideoActivityListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared() {
        // The advert model reads the video info; the id check reads its serialized form.
        VideoActivity.setVideoData(this.activity, VideoActivity.getVideoInfo(this.activity).toJson());
        VideoActivity.getAdvertModel(this.activity).loadData(VideoActivity.getVideoInfo(this.activity));
        if (JsonUtil.optString(VideoActivity.getVideoData(this.activity), "id", (String) null) != null) {
            VideoActivity.startVideo(this.activity);
        } else {
            VideoActivity.showStatus(this.activity, 5);
        }

    }

    @Override
    public final void onError(int code) {
        (new Handler(Looper.getMainLooper())).post(new VideoErrorRunnable(this, code));
    }
}
