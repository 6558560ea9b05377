package com.lorlaria.video;

import android.view.View;

final class VideoClickListener implements View.OnClickListener {
    final VideoLoadingView loadingView;

    VideoClickListener(VideoLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public final void onClick(View view) {
        // A click toggles the sound. The loading view itself stays.
        this.loadingView.volumeToggle.toggleMute();
    }
}
