package com.lorlaria.video;

import android.view.View;

/**
 * 播放器隐藏任务
 */
final class ControlHideTask implements Runnable {
    final VideoActivity activity;

    ControlHideTask(VideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the player. Does nothing once the player is null.
     */
    @Override
    public final void run() {
        if (VideoActivity.getPlayer(activity) != null) {
            VideoActivity.getPlayer(activity).setVisibility(View.GONE);
        }
    }
}
