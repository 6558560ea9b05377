/*
 * Turns integer message codes into calls on the app's VideoListener held in VideoAdvertState. The
 * calls run on the thread of the Looper this handler was built on, whatever thread sent the code.
 * Senders only post codes, and all listener calls happen here. An exception from a listener is
 * swallowed, so one failing callback does not stop the queue. An unknown code reaches no listener
 * but still gets the base dispatch.
 */
package com.lorlaria.video;

import android.os.Handler;
import android.os.Message;

public final class PlayerEventHandler extends Handler {
    /**
     * The shared state's listener is read again for every message, so a listener set or cleared
     * later takes effect on the next message.
     */
    final VideoAdvertState data;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so it must be built on a
     * thread that has one.
     */
    PlayerEventHandler(VideoAdvertState data) {
        this.data = data;
    }

    @Override
    public final void dispatchMessage(Message message) {
        try {
            // With no player attached, the message is dropped and the base dispatch is skipped
            // too.
            if (VideoAdvertState.getListener(this.data) == null) {
                return;
            }

            // Codes as the activity and the visit timer send them: 0 failed, 1 closed after the end,
            // 2 and 3 completion reported ok or not, 4 closed before the end, 5 set up, 14 and 15
            // apk download started and done, 20 and 21 scan complete and timed out.
            switch (message.what) {
                case 4:
                    VideoAdvertState.getListener(this.data).onVideoPlayInterrupt();
                    break;
                case 5:
                    VideoAdvertState.getListener(this.data).onVideoLoadComplete();
                    break;
                case 14:
                    VideoAdvertState.getListener(this.data).onNewApkDownloadStart();
                    break;
                case 15:
                    // For what 15, obj must be a String. Otherwise the cast throws and the catch
                    // below discards the message.
                    VideoAdvertState.getListener(this.data).onDownloadComplete((String) message.obj);
                    break;
                case 20:
                    VideoAdvertState.getListener(this.data).onScanComplete();
                    break;
                case 21:
                    VideoAdvertState.getListener(this.data).onScanTimeout();
                    break;
                case 0:
                    VideoAdvertState.getListener(this.data).onVideoPlayFail();
                    break;
                case 1:
                    // 1 is sent when the activity closes after playback ended, so the app hears
                    // completion only at close, not at the moment the video ends.
                    VideoAdvertState.getListener(this.data).onVideoPlayComplete();
                    break;
                case 2:
                    VideoAdvertState.getListener(this.data).onVideoCallback(true);
                    break;
                case 3:
                    // 3 is the last case, so leaving out break here falls straight to the base
                    // dispatch.
                    VideoAdvertState.getListener(this.data).onVideoCallback(false);
            }

            // Base dispatch still runs, so posted callbacks and handleMessage still see the
            // message.
            super.dispatchMessage(message);
        } catch (Exception e) {
        }

    }
}
