package com.lorlaria.video;

import android.view.View;

/**
 * 播放器可见性重置任务
 */
final class PlayerResetTask implements Runnable {
    final VideoPlayer player;

    PlayerResetTask(VideoPlayer player) {
        this.player = player;
    }

    /**
     * Makes the player visible, but only while its video view still exists.
     */
    @Override
    public final void run() {
        try {
            if (VideoPlayer.getVideoViewOf(player) != null) {
                player.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            return;
        }
    }
}
