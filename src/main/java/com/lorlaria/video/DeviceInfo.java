/*
 * Caches the screen size in pixels from the first Context's display metrics; init only forces that
 * first read.
 */
package com.lorlaria.video;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DeviceInfo {
    private static DeviceInfo instance;
    private int screenWidth;
    private int screenHeight;

    public static void init(Context context) {
        getInstance(context);
    }

    /**
     * Synchronized, so two first calls cannot build two instances. After the first call, the
     * context is ignored and the sizes never change, even if the screen later rotates.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            DeviceInfo info = new DeviceInfo();
            // The metrics reflect the orientation at that moment, so a portrait 1080x1920 screen
            // stays 1080 wide.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            info.screenWidth = metrics.widthPixels;
            info.screenHeight = metrics.heightPixels;
            instance = info;
        }
        return instance;
    }

    public final int getScreenWidth() {
        return this.screenWidth;
    }

    public final int getScreenHeight() {
        return this.screenHeight;
    }
}
