package com.lorlaria.video;

import android.os.Handler;
import android.os.Message;

public final class MessageHandler2 extends Handler {
    final AdvertConfig2 data;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so it must be built on a
     * thread that has one.
     */
    MessageHandler2(AdvertConfig2 data) {
        this.data = data;
    }

    @Override
    public final void dispatchMessage(Message message) {
        try {
            // With no player attached, the message is dropped and the base dispatch is skipped
            // too.
            if (AdvertConfig2.getPlayer(this.data) == null) {
                return;
            }

            // 0 and 1 are show and hide, 2 and 3 are loading on and off, 4 is complete, 5 is
            // error, 14 is close, 15 is a text message, 20 and 21 are pause and resume.
            switch (message.what) {
                case 4:
                    AdvertConfig2.getPlayer(this.data).onComplete();
                    break;
                case 5:
                    AdvertConfig2.getPlayer(this.data).onError();
                    break;
                case 14:
                    AdvertConfig2.getPlayer(this.data).onClose();
                    break;
                case 15:
                    // For what 15, obj must be a String. Otherwise the cast throws and the catch
                    // below discards the message.
                    AdvertConfig2.getPlayer(this.data).onMessage((String) message.obj);
                    break;
                case 20:
                    AdvertConfig2.getPlayer(this.data).onPause();
                    break;
                case 21:
                    AdvertConfig2.getPlayer(this.data).onResume();
                    break;
                case 0:
                    AdvertConfig2.getPlayer(this.data).onShow();
                    break;
                case 1:
                    AdvertConfig2.getPlayer(this.data).onHide();
                    break;
                case 2:
                    AdvertConfig2.getPlayer(this.data).onLoading(true);
                    break;
                case 3:
                    AdvertConfig2.getPlayer(this.data).onLoading(false);
            }

            // Base dispatch still runs, so posted callbacks and handleMessage still see the
            // message.
            super.dispatchMessage(message);
        } catch (Exception e) {
        }

    }
}
