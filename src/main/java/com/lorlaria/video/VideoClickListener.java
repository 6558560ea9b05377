package com.lorlaria.video;

import android.view.View;

final class VideoClickListener implements View.OnClickListener {
    final VideoLoadingView loadingView;

    VideoClickListener(VideoLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public final void onClick(View view) {
        // A click only hides the close icon. The loading view itself stays.
        this.loadingView.closeIcon.hide();
    }
}
