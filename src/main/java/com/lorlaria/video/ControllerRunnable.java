package com.lorlaria.video;

/**
 * Lets animateIn be posted to run later.
 */
final class ControllerRunnable implements Runnable {
   final FadingVideoLoadingView controller;

   ControllerRunnable(FadingVideoLoadingView controller) {
      this.controller = controller;
   }

   @Override
   public final void run() {
      FadingVideoLoadingView.animateIn(this.controller);
   }
}
