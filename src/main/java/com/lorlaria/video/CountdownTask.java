/*
 * Runnable that moves a close countdown on by one second per run. Each run shows the remaining
 * whole seconds on the control view and asks VideoActivity to schedule the next step, or hides the
 * activity when time runs out. A stopped countdown shows 0 and ends the chain.
 */
package com.lorlaria.video;

/**
 * 倒计时任务
 */
final class CountdownTask implements Runnable {
    final VideoActivity activity;
    final long remainingMillis;

    CountdownTask(VideoActivity activity, long remainingMillis) {
        this.activity = activity;
        this.remainingMillis = remainingMillis;
    }

    @Override
    public final void run() {
        try {
            if (VideoActivity.isCountdownStopped(activity)) {
                VideoActivity.getControlView(activity).setCloseCountdown(0);
            } else {
                // Example: 5000 gives 4000, which shows 4 and schedules 4000, while 1000 gives 0
                // and hides.
                long nextRemaining = remainingMillis - 1000L;
                if (nextRemaining <= 0) {
                    VideoActivity.getControlView(activity).setCloseCountdown(0);
                    activity.hide();
                } else {
                    int seconds = (int) nextRemaining / 1000;
                    VideoActivity.getControlView(activity).setCloseCountdown(seconds);
                    VideoActivity.scheduleCountdown(activity, nextRemaining);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
