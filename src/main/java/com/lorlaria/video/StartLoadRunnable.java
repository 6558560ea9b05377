/*
 * When run, starts one LoadTask built from the VideoAdvertState context, the request URL derived
 * from the given state, the force flag and the listener.
 */
package com.lorlaria.video;

final class StartLoadRunnable implements Runnable {
    final VideoAdvertState data;
    final boolean force;
    final LoadListener listener;

    StartLoadRunnable(VideoAdvertState data, boolean force, LoadListener listener) {
        this.data = data;
        this.force = force;
        this.listener = listener;
    }

    @Override
    public final void run() {
        (new LoadTask(VideoAdvertState.getContext(), VideoAdvertState.getRequestUrl(this.data), force, listener)).execute(new Void[0]);
    }
}
