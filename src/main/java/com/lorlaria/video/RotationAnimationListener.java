/*
 * Animation listener that VideoPlayerLayout attaches to its rotation animation. All three
 * callbacks are empty, so the animation ends with no follow-up work.
 */
package com.lorlaria.video;

import android.view.animation.Animation;

/**
 * 旋转动画监听（空实现）
 */
final class RotationAnimationListener implements Animation.AnimationListener {
    final VideoPlayerLayout videoLayout;

    private RotationAnimationListener(VideoPlayerLayout videoLayout) {
        this.videoLayout = videoLayout;
    }

    /**
     * The byte argument is ignored, and this constructor only forwards to the private one.
     */
    RotationAnimationListener(VideoPlayerLayout videoLayout, byte unused) {
        this(videoLayout);
    }

    @Override public final void onAnimationEnd(Animation animation) {}
    @Override public final void onAnimationRepeat(Animation animation) {}
    @Override public final void onAnimationStart(Animation animation) {}
}
