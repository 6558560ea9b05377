package com.lorlaria.video;

import android.os.Handler;
import android.os.Looper;

/* Waits for the owner's delay, then destroys its WebView on the main thread unless the owner
 * has already been destroyed. */
final class DelayedStopTask implements Runnable {
    final WebVideoLayout owner;

    DelayedStopTask(WebVideoLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (WebVideoLayout.getStopDelay(owner) <= 0) {
                /* no delay set — reset it */
                WebVideoLayout.resetStopDelay(owner);
            }

            try {
                Thread.sleep(WebVideoLayout.getStopDelay(owner));
            } catch (Throwable e) {
            }

            if (WebVideoLayout.getStopDelay(owner) > 0 && !WebVideoLayout.isDestroyed(owner)) {
                new Handler(Looper.getMainLooper()).post(new ReleasePlayerTask(this));
            }
        } catch (Throwable e) {
        }
    }
}
