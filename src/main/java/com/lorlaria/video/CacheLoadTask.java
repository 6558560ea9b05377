/*
 * Runnable that calls fetchVideoJson on the stored state with an empty key and the main handler,
 * dropping both the result and any exception.
 */
package com.lorlaria.video;

/**
 * 缓存加载任务
 */
final class CacheLoadTask implements Runnable {
    final VideoAdvertState state;

    CacheLoadTask(VideoAdvertState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        try {
            state.fetchVideoJson("", VideoLoadingView.mainHandler);
        } catch (Exception e) {
        }
    }
}
