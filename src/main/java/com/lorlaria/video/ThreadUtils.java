/*
 * Hands a runnable to TaskExecutor's executor, swallowing any Exception raised while submitting
 * it.
 */
package com.lorlaria.video;

/**
 * 线程辅助类
 */
public final class ThreadUtils {

    public static void executeInBackground(Runnable runnable) {
        try {
            TaskExecutor.getExecutor().execute(runnable);
        } catch (Exception e) {
        }
    }

}
