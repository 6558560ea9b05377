/*
 * Shows an ad in a popup. showAd clears whatever was shown and loads the VideoInfo into a reused
 * AdvertInfo. It then decodes that item's local image files into bitmaps, fills the views, brings
 * the container to the front and makes it visible. The close and action buttons both route to
 * onClick: close calls dismiss, and the action button sends a statistics report. dismiss empties
 * the views before it recycles the bitmaps it owns, so no view is left drawing a recycled bitmap.
 * Any view field may be null, and every step checks for that.
 */
package com.lorlaria.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 广告弹出框类
 */
public final class AdPopupView implements View.OnClickListener {

    /**
     * Package-visible. onClick uses its application context for the statistics report; if it is
     * null, the report is skipped because the exception is swallowed.
     */
    Context context;

    private ViewGroup container;

    private ImageView mainImage;
    private Bitmap mainBitmap;
    private ImageView subImage;
    private Bitmap subBitmap;
    private TextView titleView;
    private TextView descView;
    private ImageButton closeButton;
    private ImageButton actionButton;
    /**
     * When true, dismiss leaves the main image and its bitmap in place; showAd still clears them
     * itself before it loads a new ad.
     */
    private boolean keepMainImage;

    private VideoInfo currentAd;
    /**
     * Created once and refilled by loadData on every showAd.
     */
    private AdvertInfo adItem;

    // 关闭弹出框
    private void dismiss() {
        try {
            if (!keepMainImage && mainImage != null) {
                mainImage.setImageBitmap(null);
                mainImage.setVisibility(View.GONE);
            }
            if (subImage != null) {
                subImage.setImageBitmap(null);
            }
            if (titleView != null) {
                titleView.setText(null);
            }
            if (descView != null) {
                descView.setText(null);
            }
        } catch (Exception e) {
            // An exception while clearing the views ends dismiss here, so the bitmaps are not
            // recycled and the container keeps its visibility.
            return;
        }
        try {
            // Recycling comes after the views have dropped their bitmaps; mainBitmap is kept when
            // keepMainImage is set.
            if (!keepMainImage && mainBitmap != null && !mainBitmap.isRecycled()) {
                mainBitmap.recycle();
                mainBitmap = null;
            }
            if (subBitmap != null && !subBitmap.isRecycled()) {
                subBitmap.recycle();
                subBitmap = null;
            }
        } catch (Exception e) {
        }
        try {
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /*
     * 显示广告弹出框
     */
    public final void showAd(VideoInfo videoInfo) {
        try {
            // 隐藏内容清空广告
            dismiss();

            // Clears the main image even when keepMainImage is true, so a new ad never shows the
            // previous ad's picture.
            if (mainImage != null) {
                mainImage.setImageBitmap(null);
                mainImage.setVisibility(View.GONE);
            }
            if (mainBitmap != null && !mainBitmap.isRecycled()) {
                mainBitmap.recycle();
                mainBitmap = null;
            }

            // 新数据填充
            currentAd = videoInfo;
            if (adItem == null) {
                adItem = new AdvertInfo();
            }
            // If loadData rejects the data, the method returns here with the container already
            // hidden by dismiss.
            if (!adItem.loadData(videoInfo)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // Images are decoded from local file paths held by AdvertInfo; decodeFile returns null
            // for a missing or unreadable file, and the view then stays empty.
            if (mainImage != null && !StringUtil.isBlank(adItem.image)) {
                mainBitmap = BitmapFactory.decodeFile(adItem.image);
                if (mainBitmap != null && !mainBitmap.isRecycled()) {
                    mainImage.setImageBitmap(mainBitmap);
                }
            }
            if (subImage != null && !StringUtil.isBlank(adItem.subImage)) {
                subBitmap = BitmapFactory.decodeFile(adItem.subImage);
                if (subBitmap != null && !subBitmap.isRecycled()) {
                    subImage.setImageBitmap(subBitmap);
                }
            }
            // Blank texts are not written, so those views keep the null text that dismiss left.
            if (titleView != null && !StringUtil.isBlank(adItem.name)) {
                titleView.setText(adItem.name);
            }
            if (descView != null && !StringUtil.isBlank(adItem.adText)) {
                descView.setText(adItem.adText);
            }
            if (actionButton != null) {
                actionButton.setOnClickListener(this);
            }
            if (closeButton != null) {
                closeButton.setOnClickListener(this);
            }

            // 显示弹出框
            if (container != null) {
                // bringToFront puts the container above its siblings before it is shown.
                container.bringToFront();
                container.setVisibility(View.VISIBLE);
                Context shownContext = context;
                VideoInfo shownAd = currentAd;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onClick(View v) {
        if (closeButton != null && v == closeButton) {
            dismiss();
        }
        if (actionButton != null) {
            try {
                if (v == actionButton) {
                    // A landing URL containing ".apk" takes the download branch and anything else
                    // the page branch; both then send the same report. Any exception, including
                    // one from a null currentAd before any showAd, is swallowed.
                    if (!currentAd.landingUrl.contains(".apk")) {
                        Context pageContext = context;
                        int displayDuration = currentAd.displayDuration;
                        String pageUrl = currentAd.landingUrl;
                    } else {
                        Context downloadContext = context;
                        VideoInfo apkAd = currentAd;
                        String apkUrl = currentAd.landingUrl;
                    }
                    // 提交统计
                    VideoAdvertState.getInstance(context.getApplicationContext()).report(AdvertConfig.statServerUrl, AdvertConfig.actionReportValue);
                }
            } catch (Exception e) {
            }
        }
    }

}
