/*
 * Calls the static FadingVideoLoadingView.fadeOut on the held view; while a post is pending, it
 * keeps that view referenced.
 */
package com.lorlaria.video;

/**
 * Lets fadeOut be posted to run later.
 */
final class AutoHideRunnable implements Runnable {
   final FadingVideoLoadingView controller;

   AutoHideRunnable(FadingVideoLoadingView controller) {
      this.controller = controller;
   }

   @Override
   public final void run() {
      FadingVideoLoadingView.fadeOut(this.controller);
   }
}
