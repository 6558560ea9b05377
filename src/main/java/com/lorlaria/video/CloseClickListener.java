package com.lorlaria.video;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
   final FadingVideoLoadingView controller;

   CloseClickListener(FadingVideoLoadingView controller) {
      this.controller = controller;
   }

   /**
    * Same as the download click without the report: resume the player, then hide the panel.
    */
   @Override
   public final void onClick(View view) {
      if(FadingVideoLoadingView.getPlayer(this.controller) != null) {
         FadingVideoLoadingView.getPlayer(this.controller).start();
      }

      this.controller.extraPanel.setVisibility(View.GONE);
   }
}
