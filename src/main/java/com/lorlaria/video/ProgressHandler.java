/*
 * Handler on a given Looper that passes each message's what to VideoLoadingView.setProgress as a
 * progress value, then dispatches normally.
 */
package com.lorlaria.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ProgressHandler extends Handler {
   ProgressHandler(Looper looper) {
      super(looper);
   }

   @Override
   public final void dispatchMessage(Message message) {
      VideoLoadingView.setProgress(message.what);
      super.dispatchMessage(message);
   }
}
