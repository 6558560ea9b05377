/*
 * Wraps a VideoView that fills and is centred in a container, and links it to a
 * FadingVideoLoadingView controller that gets a reference back to this player. play loads the
 * local file named in VideoInfo if it exists, starts playback, schedules a reset task and sets up
 * the controller's views. pause and suspend save the position and set paused, which start and
 * resume need before they do anything. release stops playback, drops the view and releases the
 * controller, and static accessors let the listener and task classes reach private state.
 */
package com.lorlaria.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;

public final class VideoPlayer implements MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {
   private FadingVideoLoadingView controller;
   private VideoView videoView;
   private Handler handler;
   /**
    * Playback position in milliseconds, saved by pause and suspend and sought back to by resume.
    */
   private int position = 0;
   /**
    * Set by pause and suspend; start and resume act only while it is true, and they clear it.
    */
   private boolean paused = false;
   /**
    * The last system UI flags seen, read and written by UiVisibilityListener.
    */
   private int uiVisibility = 0;
   private VideoInfo data;
   /**
    * -1 until play reads the view's duration; it can also be set through setDuration.
    */
   private int duration = -1;
   private Context context;
   /** Set by the activity once the video is prepared. */
   MediaPlayer mediaPlayer;

   /**
    * container must be a ViewGroup. Any failure is swallowed and leaves the player partly set up. A
    * null controller is replaced by a new one.
    */
   public VideoPlayer(Context ctx, View container, VideoInfo videoInfo, FadingVideoLoadingView controller) {
      try {
         this.context = ctx;
         this.handler = new Handler(ctx.getMainLooper());
         this.videoView = new VideoView(this.context);
         this.data = videoInfo;
         this.controller = controller;
         // -1 is MATCH_PARENT, so the view fills the container in both directions.
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
         params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
         ((ViewGroup)container).addView(this.videoView, params);
         if(this.controller == null) {
            this.controller = new FadingVideoLoadingView(this.context);
         }

         // In test mode the surface is placed above the whole window; otherwise it sits only above
         // other media surfaces.
         if(!AdvertConfig.testMode) {
            this.videoView.setZOrderMediaOverlay(true);
         } else {
            this.videoView.setZOrderOnTop(true);
         }

         // Gives the controller a reference to this player, which the click listeners later reach
         // through getPlayer to restart playback.
         this.controller.setPlayer(this);
         this.videoView.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));
      } catch (Exception ex) {
         ;
      }
   }

   static int setUiVisibility(VideoPlayer player, int visibility) {
      return player.uiVisibility = visibility;
   }

   static int getUiVisibility(VideoPlayer player) {
      return player.uiVisibility;
   }

   static int setDuration(VideoPlayer player, int duration) {
      return player.duration = duration;
   }

   static FadingVideoLoadingView getController(VideoPlayer player) {
      return player.controller;
   }

   static VideoView getVideoViewOf(VideoPlayer player) {
      return player.videoView;
   }

   static int getDuration(VideoPlayer player) {
      return player.duration;
   }

   static boolean isPaused(VideoPlayer player) {
      return player.paused;
   }

   public final void start() {
      try {
         // Does nothing unless pause or suspend has run since the last start or resume.
         if(this.videoView != null && this.paused) {
            this.videoView.start();
            this.paused = false;
         }
      } catch (Exception ex) {
         ;
      }

   }

   public final void scheduleProgressUpdate() {
      if(this.handler != null) {
         // Each call posts one PlayProgressTask to run one second later on the main looper.
         this.handler.postDelayed(new PlayProgressTask(this), 1000L);
      }

   }

   public final void release() {
      if(this.videoView != null) {
         // Only the first release has an effect, because videoView is null afterwards.
         this.videoView.stopPlayback();
         this.videoView.destroyDrawingCache();
         this.videoView = null;
         this.controller.release();
         System.gc();
      }
   }

   public final void resume() {
      try {
         if(this.videoView != null && this.paused) {
            // Seeks back to the saved position before resuming, because suspend releases the media
            // player's state.
            this.videoView.seekTo(this.position);
            this.videoView.resume();
            this.paused = false;
         }
      } catch (Exception ex) {
         ;
      }

   }

   public final void pause() {
      try {
         if(this.videoView != null) {
            this.paused = true;
            // The position is captured before pausing so that resume can seek back to it.
            this.position = this.videoView.getCurrentPosition();
            this.videoView.pause();
         }
      } catch (Exception ex) {
         ;
      }

   }

   public final void suspend() {
      try {
         if(this.videoView != null) {
            this.paused = true;
            this.position = this.videoView.getCurrentPosition();
            this.videoView.suspend();
         }
      } catch (Exception ex) {
         ;
      }

   }

   public final MediaPlayer getMediaPlayer() {
      return this.mediaPlayer;
   }

   public final boolean isPrepared() {
      return this.mediaPlayer != null;
   }

   public final VideoView getVideoView() {
      return this.videoView;
   }

   public final boolean play() {
      if(this.videoView != null) {
         // data and its localPath must be non-null here, since File rejects a null path.
         File file = new File(this.data.localPath);
         // A blank or missing local file sets no new source before start is called.
         if(!StringUtil.isBlank(this.data.localPath) && file.exists()) {
            this.videoView.setVideoPath(this.data.localPath);
         }

         // A PlayerResetTask runs 500 ms later on the view's thread.
         this.videoView.postDelayed(new PlayerResetTask(this), 500L);
         this.videoView.start();
         // Read right after start, this may be -1 if the video is not yet prepared.
         this.duration = this.videoView.getDuration();
         // The volume toggle is disabled while playing: it has no click handler and is invisible
         // but keeps its space.
         this.controller.volumeToggle.setMaxWidth(1);
         this.controller.volumeToggle.setOnClickListener(null);
         this.controller.volumeToggle.setVisibility(View.INVISIBLE);
         // The title and controller become visible, and the remaining-time and details texts are
         // hidden, the details text with GONE so it takes no space.
         this.controller.titleText.setVisibility(View.VISIBLE);
         this.controller.show();
         this.controller.showDetailsLink();
         this.controller.remainingText.setVisibility(View.INVISIBLE);
         TextView detailsText;
         if((detailsText = this.controller.getDetailsText()) != null) {
            detailsText.setVisibility(View.GONE);
         }

         return true;
      } else {
         return false;
      }
   }

   public final void setVisibility(int visibility) {
      try {
         if(this.videoView != null) {
            this.videoView.setVisibility(visibility);
         }
      } catch (Exception ex) {
         ;
      }

   }

   @Override
   public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
   }

   /**
    * Returning false reports every info event as not handled.
    */
   @Override
   public final boolean onInfo(MediaPlayer player, int what, int extra) {
      return false;
   }
}
