/*
 * Runnable that hands its stored VideoActivity to VideoActivity.runSetup, so that setup can be
 * posted or scheduled as a task.
 */
package com.lorlaria.video;

/**
 * 委托给VideoActivity.runSetup(activity)执行
 */
final class ActivityRefreshTask implements Runnable {
    final VideoActivity activity;

    ActivityRefreshTask(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VideoActivity.runSetup(activity);  // 委托到VideoActivity包级方法
    }
}
