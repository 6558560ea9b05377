package com.lorlaria.video;

/* Posted to the main thread: destroys the owner's WebView and drops the reference to it. */
final class ReleasePlayerTask implements Runnable {
    final DelayedStopTask parent;

    ReleasePlayerTask(DelayedStopTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        WebVideoLayout.getWebViewOf(parent.owner).destroy();
        WebVideoLayout.clearWebView(parent.owner);
    }
}
