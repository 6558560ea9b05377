/*
 * Holds a visibility value for a VideoActivity; run passes it to the activity's applyVisibility
 * unchanged.
 */
package com.lorlaria.video;

final class VisibilityRunnable implements Runnable {
   private final VideoActivity activity;
   private final int visibility;

   VisibilityRunnable(VideoActivity activity, int visibility) {
      this.activity = activity;
      this.visibility = visibility;
   }

   @Override
   public final void run() {
      this.activity.applyVisibility(this.visibility);
   }
}
