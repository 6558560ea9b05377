package com.lorlaria.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.widget.ImageView;

/* A mute/unmute button: shows a "sound on" or "sound off" image (from bundled encoded assets)
 * and mutes/unmutes by setting the system music stream volume directly. */
public final class VolumeToggleView extends ImageView {

    private Context context;
    private android.media.AudioManager audioManager;
    private Bitmap soundOnBitmap;
    private Bitmap soundOffBitmap;
    private boolean muted = false;

    /* The music-stream volume that was in effect before muting — restored on unmute. */
    private int savedVolume = 100;

    public VolumeToggleView(Context context) {
        super(context);
        this.context = context;

        this.audioManager = (android.media.AudioManager) this.context
                .getSystemService(Context.AUDIO_SERVICE);

        /* Initial state comes from the current music-stream volume, not a saved flag. */
        if (!isMuted()) {
            this.muted = false;
            this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            loadSoundOnBitmap();
            setImageBitmap(soundOnBitmap);
        } else {
            this.muted = true;
            loadSoundOffBitmap();
            setImageBitmap(soundOffBitmap);
        }
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    private void loadSoundOnBitmap() {
        if (soundOnBitmap == null) {
            byte[] imageBytes = Base64Util.decodeString("");
            soundOnBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        }
    }

    private void loadSoundOffBitmap() {
        if (soundOffBitmap == null) {
            byte[] imageBytes = Base64Util.decodeString("");
            soundOffBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        }
    }

    public final void recycleBitmaps() {
        if (soundOnBitmap != null) {
            soundOnBitmap.recycle();
            soundOnBitmap = null;
        }
        if (soundOffBitmap != null) {
            soundOffBitmap.recycle();
            soundOffBitmap = null;
        }
    }

    private boolean isMuted() {
        return this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0;
    }

    public final void toggleMute() {
        if (isMuted()) {
            /* Currently muted — restore the saved volume and show the "on" image. */
            loadSoundOnBitmap();
            setImageBitmap(soundOnBitmap);
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, 0);
        } else {
            /* Currently on — save the current volume, mute the music stream, and show the "off" image. */
            loadSoundOffBitmap();
            setImageBitmap(soundOffBitmap);
            this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
    }
}
