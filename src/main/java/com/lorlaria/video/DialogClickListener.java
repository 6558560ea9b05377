/*
 * Handles clicks on MessageDialog buttons for a VideoActivity, choosing the action by the clicked
 * view's ID, and acts only while the activity's dialog is showing. Exit (3004) and OK (3003) close
 * the dialog and hide the activity. The second buttons either replay (3009), just close the dialog
 * (3008), or close it and go on with playback (3005, 3006).
 */
package com.lorlaria.video;

import android.view.View;

final class DialogClickListener implements View.OnClickListener {
    final VideoActivity host;

    DialogClickListener(VideoActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (VideoActivity.getMessageDialog(host) != null && VideoActivity.getMessageDialog(host).isShowing()) {
            // 3009 is the second button of a type 6 dialog; this branch does not dismiss the
            // dialog.
            if (v.getId() == 3009) {
                host.replay();
            } else if (v.getId() == 3008) {
                VideoActivity.getMessageDialog(host).dismiss();
            } else if (v.getId() == 3004 || v.getId() == 3003) {
                VideoActivity.getMessageDialog(host).dismiss();
                host.hide();
            } else if (v.getId() == 3005) {
                VideoActivity.getMessageDialog(host).dismiss();
                if (VideoActivity.getControlView(host) != null) {
                    if (VideoActivity.getControlView(host).coverView != null) {
                        if (VideoActivity.getControlView(host).coverView.getVisibility() == View.VISIBLE) {
                            VideoActivity.getControlView(host).coverView.setVisibility(View.GONE);
                        }
                    }
                }

                if (VideoActivity.getPlayer(host) != null) {
                    if (VideoActivity.getPlayer(host).getMediaPlayer() != null) {
                        VideoActivity.getPlayer(host).resume();
                    }
                }
            } else if (v.getId() == 3006) {
                if (VideoActivity.getMessageDialog(host).type != 6) {
                    VideoActivity.getMessageDialog(host).dismiss();
                    if (VideoActivity.getPlayer(host) != null) {
                        if (VideoActivity.getPlayer(host).isPrepared() == true) {
                            VideoActivity.startPlayer(host);
                        }
                    }
                    VideoActivity.continuePlayback(host);
                } else {
                    // 判断链接是否为安装包
                    if (VideoActivity.getVideoInfo(host).landingUrl.contains(".apk")) {
                        VideoActivity.reportClick(host);
                        VideoActivity.getVideoInfo(host);
                        String url = VideoActivity.getVideoInfo(host).landingUrl;
                        // 下载
                        VideoActivity.startDownload(host);
                    } else {
                        VideoActivity.reportClick(host);
                        int displayDuration = VideoActivity.getVideoInfo(host).displayDuration;
                        String landingUrl = VideoActivity.getVideoInfo(host).landingUrl;
                    }
                    host.hide();
                }
            }
        }
    }

}
