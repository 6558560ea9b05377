/*
 * Callbacks that a video or spot advert uses to report download, load, play and scan results.
 * VideoManager stores the listener in VideoAdvertState before it starts VideoActivity.
 */
package com.lorlaria.video;

/**
 * What a video or spot advert reports to the app. PlayerEventHandler calls these for the codes the
 * activity and the visit timer send.
 */
public interface VideoListener {

    void onNewApkDownloadStart();

    void onDownloadComplete(String path);

    void onVideoCallback(boolean isComplete);

    void onVideoLoadComplete();

    void onVideoPlayComplete();

    void onVideoPlayFail();

    void onVideoPlayInterrupt();

    void onScanComplete();

    void onScanTimeout();
}
