/*
 * Main-looper callback posted by VideoCacheTask once the video JSON fetch returns. With no JSON it
 * releases the player and sends message 0. Otherwise it refills the VideoInfo from the JSON and
 * runs setup.
 */
package com.lorlaria.video;

/**
 * 视频缓存完成回调任务
 */
final class VideoCacheCallbackTask implements Runnable {
    final VideoCacheTask cacheTask;

    VideoCacheCallbackTask(VideoCacheTask cacheTask) {
        this.cacheTask = cacheTask;
    }

    @Override
    public final void run() {
        try {
            if (VideoActivity.getVideoJson(cacheTask.activity) == null) {
                VideoActivity.releasePlayer(cacheTask.activity);
                if (VideoActivity.getHandler(cacheTask.activity) != null) {
                    VideoActivity.getHandler(cacheTask.activity).sendEmptyMessage(0);
                }
            } else {
                DebugLogger.logVerbose("begin to play video");
                VideoActivity.getVideoInfo(cacheTask.activity).fromJson(VideoActivity.getVideoJson(cacheTask.activity));
                VideoActivity.runSetup(cacheTask.activity);
            }
        } catch (Exception e) {
            // A failure while parsing or setting up hides the activity instead.
            cacheTask.activity.hide();
        }
    }
}
