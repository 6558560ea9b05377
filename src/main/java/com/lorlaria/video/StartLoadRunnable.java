package com.lorlaria.video;

final class StartLoadRunnable implements Runnable {
    final AdvertConfig2 data;
    final boolean force;
    final LoadListener listener;

    StartLoadRunnable(AdvertConfig2 data, boolean force, LoadListener listener) {
        this.data = data;
        this.force = force;
        this.listener = listener;
    }

    /**
     * Each run builds a new LoadTask. The context comes from the static config and the URL from
     * this data.
     */
    @Override
    public final void run() {
        (new LoadTask(AdvertConfig2.getContext(), AdvertConfig2.getRequestUrl(this.data), force, listener)).execute(new Void[0]);
    }
}
