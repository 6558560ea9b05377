/*
 * Runnable that fetches the video JSON by the VideoInfo's video md5 and stores it on the activity,
 * then posts VideoCacheCallbackTask to the main looper to act on it.
 */
package com.lorlaria.video;

import android.os.Handler;
import android.os.Looper;

/**
 * 视频缓存任务
 */
final class VideoCacheTask implements Runnable {
    final VideoActivity activity;

    VideoCacheTask(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DebugLogger.logVerbose("begin to cache video");
        VideoActivity.setVideoJson(activity, VideoActivity.getReporter(activity).fetchVideoJson(VideoActivity.getVideoInfo(activity).videoMd5, VideoLoadingView.mainHandler));
        // Storing before posting lets the callback read the fetched JSON.
        new Handler(Looper.getMainLooper()).post(new VideoCacheCallbackTask(this));
    }
}
