/*
 * Extends the loading overlay so that the first show after a hide fades the bottom bar in, and so
 * that the extra panel gets its click listeners when it is built. hide sets a flag. show clears
 * it, calls the base show, then animates the bar's alpha from 0 to 1 over 400 ms if the bar is
 * visible.
 */
package com.lorlaria.video;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;

public final class FadingVideoLoadingView extends VideoLoadingView{
	private final Runnable autoHide;
	private final Handler handler;
	private Context viewContext;
	/**
	 * Set by hide and cleared by show, so only the first show after a hide runs the fade. The
	 * constructor leaves it false, so a first show without a hide skips the fade.
	 */
	private boolean pendingShow;
	private VideoPlayer player;

	public FadingVideoLoadingView(final Context context) {
		super(context, false, 2);
		this.viewContext = context;
		this.handler = new Handler(context.getMainLooper());
		this.autoHide = new AutoHideRunnable(this);
	}

	/**
	 * Any exception from starting the fade-out or attaching the end listener is swallowed, and the
	 * bar keeps its current state.
	 */
	static void fadeOut(final FadingVideoLoadingView view) {
		try {
			AnimationUtils.fadeOut(view.overlayContainer).addListener(new AnimatorEndListener(view));
		} catch (Exception ex) {
		}
	}

	static VideoPlayer getPlayer(final FadingVideoLoadingView view) {
		return view.player;
	}

	@Override
	public final void hide() {
		this.pendingShow = true;
		super.hide();
	}

	@Override
	public final void show() {
		try {
			if (this.pendingShow) {
				this.pendingShow = false;
				super.show();
				final View overlayContainer = this.overlayContainer;
				if (overlayContainer != null && overlayContainer.getVisibility() == View.VISIBLE) {
					// Below API 14 the fade is skipped and the bar appears at full opacity at
					// once.
					if (Build.VERSION.SDK_INT >= 14) {
						ObjectAnimator.ofFloat(overlayContainer, "alpha", new float[] { 0.0f, 1.0f }).setDuration(400L).start();
					}
				}
			} else {
				super.show();
			}
		} catch (Exception ex) {
		}
	}

	public final void setPlayer(final VideoPlayer player) {
		this.player = player;
	}

	public final void showExtraPanel() {
		try {
			// Listeners are attached only when the panel is first built, so later calls just make
			// it visible again. If building leaves either field null, the dereference throws and
			// the catch swallows it.
			if (this.extraPanel == null || this.extraPanelImage == null) {
				this.initExtraPanel();
				this.extraPanelImage.setOnClickListener(new DownloadClickListener(this));
				this.extraPanel.setOnClickListener(new CloseClickListener(this));
			}
			this.extraPanel.setVisibility(View.VISIBLE);
		} catch (Exception ex) {
		}
	}

	public final void setVideoInfo(final VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}
}
