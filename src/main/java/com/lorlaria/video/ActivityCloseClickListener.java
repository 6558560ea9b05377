/*
 * Click handler for the video close control that turns a click into either a confirmation dialog
 * or an immediate close of the held activity.
 */
package com.lorlaria.video;

import android.view.View;

/**
 * 关闭按钮点击监听（ID=1001）
 */
final class ActivityCloseClickListener implements View.OnClickListener {
    final VideoActivity activity;

    ActivityCloseClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Only ID 1001 reacts. With closing enabled and autoPlay on, the activity handles the close
     * with action 1. Otherwise it only hides, and errors are ignored.
     */
    @Override
    public final void onClick(View v) {
        try {
            if (v.getId() == 1001) {
                // isCloseEnabled is true only while a player exists and playback has not
                // completed, so a click before setup or after the end closes at once.
                if (VideoActivity.isCloseEnabled(activity) && AdvertConfig.autoPlay) {
                    VideoActivity.handleCloseAction(activity, 1);
                } else {
                    try {
                        // hide answers the app through release (4 before the end, 1 after it) and
                        // then finishes the activity.
                        activity.hide();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e2) {
        }
    }
}
