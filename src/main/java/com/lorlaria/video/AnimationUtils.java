package com.lorlaria.video;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

@SuppressWarnings("all")
public final class AnimationUtils {

    /* Fades a view out over 400ms (alpha 1.0 -> 0.0) using ObjectAnimator on API 14+, and
     * returns the started animator (or null if it couldn't start). */
    public static ObjectAnimator fadeOut(View view) {
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                ObjectAnimator animator = ObjectAnimator
                        .ofFloat(view, "alpha", new float[] { 1.0f, 0.0f })
                        .setDuration(400L);
                animator.start();
                return animator;
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
