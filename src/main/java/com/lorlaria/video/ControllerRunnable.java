package com.lorlaria.video;

/**
 * Lets fadeOut be posted to run later.
 */
final class ControllerRunnable implements Runnable {
   final FadingVideoLoadingView controller;

   ControllerRunnable(FadingVideoLoadingView controller) {
      this.controller = controller;
   }

   @Override
   public final void run() {
      FadingVideoLoadingView.fadeOut(this.controller);
   }
}
