/*
 * Lazily created singleton that shares one VideoAdvertState with VideoActivity. Each play call
 * stores the listener in that state, then launches the activity with an extra that tells a spot
 * from a video. preload hands the same state to a CacheLoadTask run by TaskExecutor.
 */
package com.lorlaria.video;

import android.content.Context;
import android.content.Intent;

/**
 * Starts VideoActivity for a video or spot advert and the preload of the advert's media.
 */
public final class VideoManager {
    private static VideoManager instance;
    private final VideoAdvertState config;

    private VideoManager(Context context) {
        // The first context passed to getInstance fixes this state, and later calls ignore their
        // context.
        this.config = VideoAdvertState.getInstance(context);
    }

    public static VideoManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoManager(context);
        }
        return instance;
    }

    public final VideoAdvertState getConfig() {
        return config;
    }

    public final void playVideo(Context context, VideoListener listener) {
        start(context, listener, false);
    }

    /**
     * A spot advert shows its page in the same activity, with no video.
     */
    public final void playSpot(Context context, VideoListener listener) {
        start(context, listener, true);
    }

    private void start(Context context, VideoListener listener, boolean spot) {
        // The listener travels through the shared state rather than the intent, so a later play
        // call overwrites it.
        config.listener = listener;
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(VideoActivity.EXTRA_SPOT, spot);
        // The context may be an Application rather than an Activity, and outside an Activity a
        // start needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Caches on a worker what it can of the advert last loaded.
     */
    public final void preload() {
        TaskExecutor.execute(new CacheLoadTask(config));
    }
}
