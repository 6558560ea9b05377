/*
 * Runs on the main thread after VideoActivityListener posts a load failure.
 */
package com.lorlaria.video;

final class VideoErrorRunnable implements Runnable {
    final VideoActivityListener owner;
    final int errorCode;

    VideoErrorRunnable(VideoActivityListener owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // map the load error code to the status shown by the activity
        if (errorCode == -1) {
            // Example: code -1 gives status 2, -2007 gives 5, -3312 gives 4 and -3302 gives 7.
            VideoActivity.showStatus(this.owner.activity, 2);
        } else if (errorCode == -2007) {
            VideoActivity.showStatus(this.owner.activity, 5);
        } else if (errorCode == -3312) {
            VideoActivity.showStatus(this.owner.activity, 4);
        } else if (errorCode == -3302) {
            VideoActivity.showStatus(this.owner.activity, 7);
        } else {
            // Any other code, such as 0 or -3301, ends up here with status 8.
            VideoActivity.showStatus(this.owner.activity, 8);
        }
    }
}
