package com.lorlaria.video;

import android.content.Context;
import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
   final FadingVideoLoadingView controller;

   DownloadClickListener(FadingVideoLoadingView controller) {
      this.controller = controller;
   }

   @Override
   public final void onClick(View view) {
      // Clicks do nothing until a VideoInfo is attached.
      if(this.controller.videoInfo != null) {
         Context context = VideoLoadingView.context;
         VideoInfo info = this.controller.videoInfo;
         if(!this.controller.videoInfo.landingUrl.contains(".apk")) {
            Context context1 = VideoLoadingView.context;
            int actionType = this.controller.videoInfo.displayDuration;
            String url = this.controller.videoInfo.landingUrl;
         } else {
            Context context1 = VideoLoadingView.context;
            VideoInfo info1 = this.controller.videoInfo;
            String url = this.controller.videoInfo.landingUrl;
         }

         // Resumes playback through the attached player, if any.
         if(FadingVideoLoadingView.getPlayer(this.controller) != null) {
            FadingVideoLoadingView.getPlayer(this.controller).start();
         }

         // GONE rather than INVISIBLE, so the panel also gives up its layout space.
         this.controller.extraPanel.setVisibility(View.GONE);
         // Reports the click to the stat server with the panel action value.
         VideoAdvertState.getInstance(VideoLoadingView.context).report(AdvertConfig.statServerUrl, AdvertConfig.panelActionReportValue);
      }
   }
}
