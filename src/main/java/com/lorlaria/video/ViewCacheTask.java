/*
 * Runnable that fetches the video JSON by video md5 for a VideoPlayerLayout and stores it on the
 * layout, then posts ViewCacheCallbackTask to the main looper.
 */
package com.lorlaria.video;

import android.os.Handler;
import android.os.Looper;

/**
 * 视频预览缓存任务
 */
final class ViewCacheTask implements Runnable {
    final VideoPlayerLayout videoLayout;

    ViewCacheTask(VideoPlayerLayout videoLayout) {
        this.videoLayout = videoLayout;
    }

    @Override
    public final void run() {
        VideoPlayerLayout.setVideoJson(videoLayout, VideoPlayerLayout.getReporter(videoLayout).fetchVideoJson(VideoPlayerLayout.getVideoInfo(videoLayout).videoMd5, VideoLoadingView.mainHandler));
        // Posting after the store lets the callback see the result.
        new Handler(Looper.getMainLooper()).post(new ViewCacheCallbackTask(this));
    }
}
