/*
 * Tracks a VideoPlayer's system UI visibility flags and shows the player's controller whenever the
 * hide-navigation flag is cleared.
 */
package com.lorlaria.video;

import android.view.View;

final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
   final VideoPlayer player;

   UiVisibilityListener(VideoPlayer player) {
      this.player = player;
   }

   @Override
   public final void onSystemUiVisibilityChange(int visibility) {
      // XOR of the stored and new flags marks the changed bits, and the new value is stored first
      // so the next callback compares against it.
      int diff = VideoPlayer.getUiVisibility(this.player) ^ visibility;
      VideoPlayer.setUiVisibility(this.player, visibility);
      // the navigation bar flag was just cleared
      if((diff & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0 && (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
         VideoPlayer.getController(this.player).show();
      }

   }
}
