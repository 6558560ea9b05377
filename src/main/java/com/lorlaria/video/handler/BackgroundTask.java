/*
 * Runnable posted by BackgroundTaskAction; when run it calls getResultCode on the captured
 * ResultSource and discards both the returned value and any exception.
 */
package com.lorlaria.video.handler;

import com.lorlaria.video.ResultSource;

final class BackgroundTask implements Runnable {
    final BackgroundTaskAction owner;
    final ResultSource callback;

    BackgroundTask(BackgroundTaskAction owner, ResultSource callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            callback.getResultCode();
        } catch (Throwable ignored) {
        }
    }
}
