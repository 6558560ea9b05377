package com.lorlaria.video;

/**
 * 播放器可见性重置任务
 */
final class PlayerResetTask implements Runnable {
    final VideoPlayer player;

    PlayerResetTask(VideoPlayer player) {
        this.player = player;
    }

    /**
     * Makes the player visible (0 is View.VISIBLE), but only while its video view still exists.
     */
    @Override
    public final void run() {
        try {
            if (VideoPlayer.getVideoViewOf(player) != null) {
                player.setVisibility(0);
            }
        } catch (Exception e) {
            return;
        }
    }
}
