/*
 * Posts runnables to the main thread through one Handler bound to the main Looper, and tells
 * callers whether they already run there.
 */
package com.lorlaria.video;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler 辅助类
 */
public final class MainThreadPoster {
    private static MainThreadPoster instance;
    private Handler handler;

    private MainThreadPoster() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The instance is created on the first call and reused afterwards; an error while creating it
     * gives null.
     */
    public static MainThreadPoster getInstance() {
        try {
            if (instance == null) {
                instance = new MainThreadPoster();
            }
            return instance;
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isMainThread() {
        try {
            return Looper.myLooper() == Looper.getMainLooper();
        } catch (Throwable th) {
            return false;
        }
    }

    public final boolean postToMainThread(Runnable runnable) {
        try {
            if (runnable == null) {
                return false;
            }
            // Returns false for a null runnable or when Handler.post refuses the message.
            return handler.post(runnable);
        } catch (Throwable e) {
            return false;
        }
    }
}
