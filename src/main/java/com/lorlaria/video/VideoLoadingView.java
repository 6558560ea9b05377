/*
 * Builds a full-screen overlay for a video ad. It has a translucent bottom bar with a logo button,
 * a details link, a title, a remaining-time label and a volume toggle. It also has a top-right
 * countdown pill, and a centred banner with a progress image whose height follows load progress.
 * The constructor creates each child and anchors them to one another through fixed ids. show and
 * hide switch visibility and focus. The static setProgress updates the shared loading label and
 * progress height. initExtraPanel builds an optional panel on demand, and release detaches bitmaps
 * and children.
 */
package com.lorlaria.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class VideoLoadingView extends RelativeLayout {
	/**
	 * The views' ids, so layout rules such as RIGHT_OF 1001 or LEFT_OF 1004 resolve to these
	 * views.
	 */
	private final int ID_CLOSE_CONTAINER = 1000, ID_CLOSE_BUTTON = 1001, ID_VOLUME_TOGGLE = 1003, ID_REMAINING_TEXT = 1004, ID_BANNER_IMAGE = 1005,
			ID_COUNTDOWN_TEXT = 1006, ID_DETAILS_TEXT = 1007, ID_EXTRA_PANEL = 1008, ID_EXTRA_PANEL_IMAGE = 1009, ID_TITLE_TEXT = 1010;
	/**
	 * Eight values, an x and y radius for each of the four corners, giving the countdown pill
	 * 10-pixel rounded corners.
	 */
	private static float[] cornerRadii = { 10, 10, 10, 10, 10, 10, 10, 10 };
	private final String panelColor = "#BA000000";
	/**
	 * Shared by every instance. dpToPx reads it, so the constructor assigns it before any dp
	 * conversion. Releasing the view that set it clears it.
	 */
	static Context context;
	/**
	 * The constructor sets this to 2 whatever screenMode is passed. With 2, initExtraPanel puts
	 * the panel above the bar and setRemainingTime writes to the bar label.
	 */
	private int layoutMode;
	private boolean flag = false;
	protected boolean visible = true;
	protected RelativeLayout overlayContainer;
	private ImageButton closeButton;
	protected VolumeToggleView volumeToggle;
	/** 剩余时间 */
	protected TextView remainingText;
	private TextView countdownText;
	/**
	 * Static, so each new instance replaces it and setProgress updates the text of the most
	 * recently built view, until that view is released.
	 */
	private static TextView loadingText;
	private TextView detailsText;
	protected TextView titleText;
	private ImageView bannerImage, progressImage;
	private static RelativeLayout.LayoutParams loadingLayoutParams;
	protected PlaceholderImageView extraPanelImage;
	public RelativeLayout extraPanel;
	VideoInfo videoInfo;
	/** A view over the paused video, hidden when playback continues; VideoActivity sets none. */
	View coverView;
	/**
	 * Bound to the main looper, so the messages it handles run on the UI thread.
	 */
	public static Handler mainHandler = new ProgressHandler(Looper.getMainLooper());

	public VideoLoadingView(Context context, final boolean hidden, final int screenMode) {
		super(context);
		VideoLoadingView.context = context;
		this.flag = false;
		this.layoutMode = 2;
		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
		(this.overlayContainer = new RelativeLayout(getContext())).setId(ID_CLOSE_CONTAINER);
		this.overlayContainer.setBackgroundColor(Color.parseColor("#90000000"));
		// The bar is 46 dp tall, for example 92 px on a density-2.0 screen, because dpToPx
		// truncates the scaled value. It spans the full width (-1) and is pinned to the bottom
		// (rule 12).
		final int barHeight = dpToPx(46.0f);
		final RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(-1, barHeight);
		barParams.addRule(12, -1);
		//闪光图标
		try {
			final Bitmap loadLogoBitmap = AdvertConfig.loadLogoBitmap(context);
			this.closeButton = new ImageButton(getContext());
			this.closeButton.setId(ID_CLOSE_BUTTON);
			this.closeButton.setImageBitmap(loadLogoBitmap);
			this.closeButton.setBackgroundColor(0);
			this.closeButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
			final int logoSize = this.dpToPx(46.0f);
			final RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(logoSize, logoSize);
			// Rule 9 pins the logo button to the parent's left edge, so it is the leftmost anchor
			// for the details link and the loading label.
			logoParams.addRule(9);
			logoParams.topMargin = this.dpToPx(6.0f);
			logoParams.leftMargin = this.dpToPx(8.0f);
			this.closeButton.setLayoutParams(logoParams);
			this.overlayContainer.addView(this.closeButton);
		} catch (Exception ex) {
		}
		//喇叭图标
		try {
			(this.volumeToggle = new VolumeToggleView(getContext())).setId(ID_VOLUME_TOGGLE);
			this.volumeToggle.setScaleType(ImageView.ScaleType.CENTER_CROP);
			final int iconHeight = this.dpToPx(24.0f);
			final RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(this.dpToPx(26.0f), iconHeight);
			// Vertically centred (15) and pinned right (11). INVISIBLE, unlike GONE, keeps its
			// space, so the label laid out to its left does not shift.
			iconParams.addRule(15, -1);
			iconParams.addRule(11, -1);
			iconParams.rightMargin = this.dpToPx(16.0f);
			this.volumeToggle.setLayoutParams(iconParams);
			this.overlayContainer.addView(this.volumeToggle);
			this.volumeToggle.setVisibility(View.INVISIBLE);
			this.volumeToggle.setOnClickListener(new VideoClickListener(this));
		} catch (Exception ex2) {
		}
		//剩余时间--在喇叭的左边
		try {
			final TextView remainingText = new TextView(getContext());
			(this.remainingText = remainingText).setId(ID_REMAINING_TEXT);
			this.remainingText.setTextColor(-1);
			this.remainingText.setTextSize(16.0f);
			// Gravity 5 right-aligns the text inside the fixed 80 dp width, so a shorter value
			// stays next to the volume toggle.
			this.remainingText.setGravity(5);
			this.remainingText.setSingleLine();
			//剩余时间布局
			final RelativeLayout.LayoutParams remainingParams = new RelativeLayout.LayoutParams(this.dpToPx(80.0f), -2);
			remainingParams.addRule(15);
			remainingParams.rightMargin = this.dpToPx(16.0f);
			// Rule 0 places the label to the left of the volume toggle. The title is then laid out
			// to the left of this label.
			remainingParams.addRule(0, ID_VOLUME_TOGGLE);
			remainingParams.topMargin = this.dpToPx(4.0f);
			this.overlayContainer.addView(remainingText, remainingParams);
			this.remainingText.setVisibility(View.INVISIBLE);
		} catch (Exception ex3) {
			ex3.printStackTrace();
		}
		(this.countdownText = new TextView(getContext())).setId(ID_COUNTDOWN_TEXT);
		this.countdownText.setTextColor(-1);
		this.countdownText.setTextSize(16.0f);
		// When the ShapeDrawable is set as background, its 8 dp padding becomes the text view's
		// padding, giving the pill its inset.
		final ShapeDrawable backgroundDrawable = new ShapeDrawable(new RoundRectShape(VideoLoadingView.cornerRadii, null, null));
		backgroundDrawable.getPaint().setColor(Color.parseColor("#D82c2c38"));
		final int pillPadding = this.dpToPx(8.0f);
		backgroundDrawable.setPadding(pillPadding, pillPadding, pillPadding, pillPadding);
		try {
			//剩余时间--背景
			if (Build.VERSION.SDK_INT <= 15) {
				this.countdownText.setBackgroundDrawable(backgroundDrawable);
			} else {
				this.countdownText.setBackground(backgroundDrawable);
			}
		} catch (Exception ex4) {
			this.countdownText.setBackgroundDrawable(backgroundDrawable);
		}
		this.countdownText.setGravity(5);
		final RelativeLayout.LayoutParams countdownParams = new RelativeLayout.LayoutParams(-2, -2);
		// Added to this view, not to the bar, so rules 10 and 11 pin the pill to the top-right of
		// the whole overlay.
		countdownParams.addRule(10);
		countdownParams.addRule(11);
		countdownParams.rightMargin = this.dpToPx(8.0f);
		countdownParams.topMargin = this.dpToPx(4.0f);
		this.addView(this.countdownText, countdownParams);
		this.countdownText.setVisibility(View.INVISIBLE);
		//了解详情
		try {
			(this.detailsText = new TextView(getContext())).setId(ID_DETAILS_TEXT);
			this.detailsText.setText("了解详情");
			this.detailsText.setTextColor(-1);
			this.detailsText.setTextSize(16.0f);
			// Gravity 17 centres the text within the view.
			this.detailsText.setGravity(17);
			final BitmapDrawable detailsIcon = new BitmapDrawable(this.getResources(), AdvertConfig.loadIconBitmap());
			final int detailsIconSize = this.dpToPx(24.0f);
			detailsIcon.setBounds(0, 0, detailsIconSize, detailsIconSize);
			this.detailsText.setCompoundDrawablePadding(this.dpToPx(8.0f));
			// setCompoundDrawables uses the bounds already set on the drawable, here 24 dp square,
			// and puts the icon to the right of the text.
			this.detailsText.setCompoundDrawables(null, null, detailsIcon, null);
			final RelativeLayout.LayoutParams detailsParams = new RelativeLayout.LayoutParams(-2, -2);
			detailsParams.addRule(15, -1);
			detailsParams.leftMargin = this.dpToPx(8.0f);
			// Rule 1 places the link right of the logo button. It starts GONE, and showDetailsLink
			// reveals it once loading ends.
			detailsParams.addRule(1, ID_CLOSE_BUTTON);
			this.detailsText.setLayoutParams(detailsParams);
			this.detailsText.setVisibility(View.GONE);
			this.overlayContainer.addView(this.detailsText);
		} catch (Exception ex5) {
			ex5.printStackTrace();
		}
		try {
			(this.titleText = new TextView(getContext())).setText(AdvertConfig.titleText);
			this.titleText.setId(ID_TITLE_TEXT);
			this.titleText.setTextColor(-1);
			this.titleText.setMaxLines(1);
			this.titleText.setTextSize(16.0f);
			//标题布局
			final RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -2);
			titleParams.addRule(15, -1);
			// The title fills the space between the details link and the remaining-time label. The
			// MATCH_PARENT width is cut down by those two anchors, and one line at most keeps it
			// inside the bar.
			titleParams.addRule(1, ID_DETAILS_TEXT);
			titleParams.addRule(0, ID_REMAINING_TEXT);
			// The chained assignment gives both sides the same 16 dp margin.
			titleParams.leftMargin = (titleParams.rightMargin = this.dpToPx(16.0f));
			this.titleText.setVisibility(View.GONE);
			this.overlayContainer.addView(this.titleText, titleParams);
		} catch (Exception ex6) {
		}
		//正在加载视频...
		(this.loadingText = new TextView(getContext())).setTextColor(Color.parseColor("#757584"));
		this.loadingText.setTextSize(16.0f);
		this.loadingText.setText("正在请求视频···");
		final RelativeLayout.LayoutParams loadingTextParams = new RelativeLayout.LayoutParams(-2, -2);
		loadingTextParams.addRule(1, ID_CLOSE_BUTTON);
		loadingTextParams.addRule(15);
		loadingTextParams.leftMargin = this.dpToPx(8.0f);
		this.overlayContainer.addView(this.loadingText, loadingTextParams);
		//中间位置图标
		final Bitmap loadBannerBitmap = AdvertConfig.loadBannerBitmap(context);
		(this.bannerImage = new ImageView(getContext())).setId(ID_BANNER_IMAGE);
		this.bannerImage.setImageBitmap(loadBannerBitmap);
		this.bannerImage.setBackgroundColor(0);
		this.bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		final RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(this.dpToPx(200.0f), this.dpToPx(80.0f));
		// Rule 13 centres the banner in the whole view.
		bannerParams.addRule(13);
		this.addView(this.bannerImage, bannerParams);
		//加载进度，高度随进度变化
		final Bitmap loadSplashBitmap = AdvertConfig.loadSplashBitmap(context);
		(this.progressImage = new ImageView(getContext())).setImageBitmap(loadSplashBitmap);
		this.progressImage.setBackgroundColor(0);
		this.progressImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Height starts at 0, so the progress image has no height until setProgress sets one. The
		// params object is stored statically so setProgress can change that height later.
		this.loadingLayoutParams = new RelativeLayout.LayoutParams(this.dpToPx(200.0f), 0);
		this.loadingLayoutParams.addRule(13);
		this.addView(this.progressImage, this.loadingLayoutParams);
		//广告控件--底部
		this.addView(this.overlayContainer, barParams);
		this.setLayoutParams(layoutParams);
	}

	/**
	 * @param dp
	 *            传入dp值
	 * @return 返回 px值
	 */
	private static int dpToPx(final float dp) {
		//将 dp 转换为 px
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * Negative values mean failure and leave the height alone. 0–99 shows a percentage. 100 or
	 * more shows the finished text.
	 */
	protected static void setProgress(final int val) {
		if (VideoLoadingView.loadingLayoutParams != null && val >= 0) {
			// The image height is 0.8 dp per percent. A value of 50 gives 40 dp, and 100 gives 80
			// dp, the banner's height, so the image then covers it. Values over 100 keep growing
			// past it.
			VideoLoadingView.loadingLayoutParams.height = dpToPx((float) (0.8 * val));
		}
		if (VideoLoadingView.loadingText != null) {
			// Example: 42 shows the percentage text with 42, 100 or 150 shows the finished text,
			// and -1 shows the failure text.
			if (val >= 100 || val < 0) {
				if (val >= 0) {
					VideoLoadingView.loadingText.setText("正在加载视频··· [完成]");
				} else {
					VideoLoadingView.loadingText.setText("视频加载失败");
				}
			} else {
				VideoLoadingView.loadingText.setText("正在加载视频··· [" + val + "%]");
			}
		}
	}

	public final void release() {
		try {
			// The shared fields let go of this view, and with it of its screen.
			if (VideoLoadingView.loadingText != null && VideoLoadingView.loadingText.getParent() == this.overlayContainer) {
				VideoLoadingView.context = null;
				VideoLoadingView.loadingText = null;
				VideoLoadingView.loadingLayoutParams = null;
			}
			this.volumeToggle.recycleBitmaps();
			// Each image drawable's callback is cleared before its bitmap and the field are
			// dropped, so the drawable no longer points back at the view.
			this.bannerImage.getDrawable().setCallback(null);
			this.bannerImage.setImageBitmap(null);
			this.bannerImage = null;
			this.progressImage.getDrawable().setCallback(null);
			this.progressImage.setImageBitmap(null);
			this.progressImage = null;
			this.closeButton.getDrawable().setCallback(null);
			this.closeButton.setImageBitmap(null);
			this.closeButton = null;
			this.extraPanelImage.getDrawable().setCallback(null);
			this.extraPanelImage.setImageBitmap(null);
			this.extraPanelImage = null;
			this.extraPanel.removeAllViews();
			this.overlayContainer.removeAllViews();
			this.removeAllViews();
		} catch (final Throwable t) {
		}
	}

	/**
	 * The banner and the progress image are hidden here as well. show restores only the bar and
	 * this view, so both stay hidden after a later show.
	 */
	public void hide() {
		try {
			this.overlayContainer.setVisibility(View.GONE);
			this.bannerImage.setVisibility(View.GONE);
			this.progressImage.setVisibility(View.GONE);
			this.setFocusable(true);
			this.requestFocus();
			this.setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}

	public void show() {
		try {
			// bringToFront raises this view above its siblings. Clearing focusable undoes what
			// hide set.
			this.requestLayout();
			this.overlayContainer.setVisibility(View.VISIBLE);
			this.setVisibility(View.VISIBLE);
			this.setFocusable(false);
			this.bringToFront();
		} catch (Exception e) {
		}
	}

	public final void setCloseListener(final OnClickListener onClickListener) {
		if (this.closeButton != null) {
			this.closeButton.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Does nothing once release has cleared the shared label. The label hidden here is the static
	 * one, which may belong to a newer instance.
	 */
	public final void showDetailsLink() {
		try {
			if (this.loadingText != null) {
				this.loadingText.setVisibility(View.GONE);
				this.bannerImage.setVisibility(View.GONE);
				this.progressImage.setVisibility(View.GONE);
				if (this.detailsText != null) {
					this.detailsText.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Builds the panel hidden, with a 158 by 54 dp image centred in it. When the bar is a visible
	 * child of this view, mode 2 puts the panel above it (rule 2) and other modes put it below
	 * (rule 3). Otherwise the panel fills the whole view. extraPanel and extraPanelImage stay null
	 * until this runs.
	 */
	protected final void initExtraPanel() {
		try {
			this.extraPanel = new RelativeLayout(VideoLoadingView.context);
			this.extraPanel.setVisibility(View.GONE);
			this.extraPanel.setId(ID_EXTRA_PANEL);
			final int imageHeight = this.dpToPx(54.0f);
			final int imageWidth = this.dpToPx(158.0f);
			final RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(-1, -1);
			panelParams.addRule(13, -1);
			if (this.overlayContainer.getParent() == this && this.overlayContainer.getVisibility() != View.GONE) {
				if (this.layoutMode != 2) {
					try {
						panelParams.addRule(3, ID_CLOSE_CONTAINER);
					} catch (Throwable t) {
						return;
					}
				} else {
					panelParams.addRule(2, ID_CLOSE_CONTAINER);
				}
			}
			this.extraPanel.setBackgroundColor(Color.parseColor(panelColor));
			this.extraPanel.setVisibility(View.GONE);
			this.extraPanel.setLayoutParams(panelParams);
			(this.extraPanelImage = new PlaceholderImageView(VideoLoadingView.context)).setPadding(this.dpToPx(4.0f), this.dpToPx(4.0f), this.dpToPx(4.0f), this.dpToPx(4.0f));
			this.extraPanelImage.setId(ID_EXTRA_PANEL_IMAGE);
			final RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
			imageParams.addRule(13, -1);
			this.extraPanel.addView(this.extraPanelImage, imageParams);
			// Added last, so the panel is drawn over the bar, the banner and the pill.
			this.addView(this.extraPanel);
		} catch (Throwable t2) {
		}
	}

	public final TextView getDetailsText() {
		return this.detailsText;
	}

	/**
	 * Only hides the button. Passing false leaves its current visibility as it is.
	 */
	public final void setCloseHidden(final boolean hidden) {
		if (hidden && this.closeButton != null) {
			this.closeButton.setVisibility(View.GONE);
		}
	}

	public final View getView() {
		return this;
	}

	/**
	 * Zero or less hides the pill. For example, 5 shows it with 5 before the closing text.
	 */
	public final void setCloseCountdown(final int val) {
		if (val <= 0) {
			try {
				this.countdownText.setVisibility(View.GONE);
			} catch (Exception ex) {
			}
		} else {
			try {
				if (this.countdownText.getVisibility() != View.VISIBLE) {
					this.countdownText.setVisibility(View.VISIBLE);
				}
				if (this.countdownText != null) {
					this.countdownText.setText(val + " 秒后关闭");
				}
			} catch (Exception ex2) {
			}
		}
	}

	public final void setRemainingTime(final int val) {
		// Because the constructor always sets mode 2, the bar label is the one normally updated.
		// The pill path runs only in another mode with AdvertConfig.offlineMode true. There the
		// pill hides at 0 or less but still receives the text.
		if (this.layoutMode == 2 || !AdvertConfig.offlineMode) {
			if (this.remainingText.getVisibility() != View.VISIBLE) {
				this.remainingText.setVisibility(View.VISIBLE);
			}
			this.remainingText.setText("剩余 " + val + " 秒");
		} else {
			if (val > 0) {
				if (this.countdownText.getVisibility() != View.VISIBLE) {
					this.countdownText.setVisibility(View.VISIBLE);
				}
			} else {
				this.countdownText.setVisibility(View.GONE);
			}
			// Html.fromHtml colours the number differently from the white words around it.
			this.countdownText.setText(Html.fromHtml("<font color='white'>剩余 </font><font color='#DC193F'>" + val + "</font><font color='white'> 秒</font>"));
		}
	}

	/**
	 * Both overrides only forward to the superclass, so key and touch handling stay unchanged.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent motionEvent) {
		return super.onTouchEvent(motionEvent);
	}
}
