package com.lorlaria.video;

/**
 * 视频预览缓存完成回调任务
 */
final class ViewCacheCallbackTask implements Runnable {
    final ViewCacheTask cacheTask;

    ViewCacheCallbackTask(ViewCacheTask cacheTask) {
        this.cacheTask = cacheTask;
    }

    /**
     * Runs on the main looper. A null JSON, or a failure on the way to setup, releases the layout
     * and sends message 0. Otherwise videoInfo is refilled and the show recorded before setup
     * reads the new fields.
     */
    @Override
    public final void run() {
        try {
            if (VideoPlayerLayout.getVideoJson(cacheTask.videoLayout) == null) {
                cacheTask.videoLayout.release();
                if (VideoPlayerLayout.getHandler(cacheTask.videoLayout) != null) {
                    VideoPlayerLayout.getHandler(cacheTask.videoLayout).sendEmptyMessage(0);
                }
            } else {
                VideoPlayerLayout.getVideoInfo(cacheTask.videoLayout).fromJson(VideoPlayerLayout.getVideoJson(cacheTask.videoLayout));
                VideoPlayerLayout.getReporter(cacheTask.videoLayout).recordShow(VideoPlayerLayout.getVideoInfo(cacheTask.videoLayout));
                VideoPlayerLayout.runSetup(cacheTask.videoLayout);
            }
        } catch (Exception e) {
            cacheTask.videoLayout.release();
            if (VideoPlayerLayout.getHandler(cacheTask.videoLayout) != null) {
                VideoPlayerLayout.getHandler(cacheTask.videoLayout).sendEmptyMessage(0);
            }
        }
    }
}
