/*
 * Holds a layout and a state number, but run does nothing, so executing it has no further effect.
 */
package com.lorlaria.video;

/**
 * 状态通知任务，run为空实现
 */
final class EmptyStateTask implements Runnable {
    final VideoPlayerLayout videoLayout;
    final int state;

    EmptyStateTask(VideoPlayerLayout videoLayout, int state) {
        this.videoLayout = videoLayout;
        this.state = state;
    }

    @Override
    public final void run() {
    }
}
