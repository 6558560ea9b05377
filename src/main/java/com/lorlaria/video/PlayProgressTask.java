/*
 * Runnable that refreshes a VideoPlayer's remaining-time display and reschedules itself through
 * scheduleProgressUpdate until playback nears its end. Any exception ends the chain quietly.
 */
package com.lorlaria.video;

/**
 * 剩余时间更新任务
 */
final class PlayProgressTask implements Runnable {
    final VideoPlayer player;

    PlayProgressTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        try {
            if (VideoPlayer.getVideoViewOf(player) != null) {
                // A duration of -1 means it has not been read yet, so it is read once from the
                // video view.
                if (VideoPlayer.getDuration(player) == -1) {
                    VideoPlayer.setDuration(player, VideoPlayer.getVideoViewOf(player).getDuration());
                }
                int currentPosition = VideoPlayer.getVideoViewOf(player).getCurrentPosition();
                // Example: duration 30000 and position 12000 show 18 and reschedule, but at 29600
                // the chain stops. While paused, the display is left alone but the chain goes on.
                if (currentPosition < VideoPlayer.getDuration(player) - 500 && VideoPlayer.getDuration(player) > 0) {
                    int remaining = (VideoPlayer.getDuration(player) - currentPosition) / 1000;
                    if (!VideoPlayer.isPaused(player)) {
                        VideoPlayer.getController(player).setRemainingTime(remaining);
                    }
                    try {
                        player.scheduleProgressUpdate();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e2) {
        }
    }
}
