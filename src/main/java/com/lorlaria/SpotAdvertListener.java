/*
 * Receives playback events for a spot advert started by TvAdvert.showSpotAdvert and works on the
 * TvAdvert instance passed in. Most events only log. The events that end playback clear
 * TvAdvert.currentAdvert so that the next show call can claim the slot. A scan timeout hides the
 * shared scan dialog if one exists.
 */
package com.lorlaria;

import android.util.Log;

import com.lorlaria.adcache.AdReporter;
import com.lorlaria.video.VideoActivity;
import com.lorlaria.video.VideoListener;

/**
 * Listener for spot adverts. Complete, fail and interrupt free the currentAdvert slot; only an
 * interrupt reports to the server. No event here calls the stored callback.
 */
final class SpotAdvertListener implements VideoListener {

	final TvAdvert advert;

	SpotAdvertListener(TvAdvert advert) {
		this.advert = advert;
	}

	@Override
	public final void onNewApkDownloadStart() {
		Log.e("TvAdvert", "onNewApkDownloadStart");
	}

	@Override
	public final void onDownloadComplete(String path) {
		Log.e("TvAdvert", "onDownloadComplete:" + path);
	}

	@Override
	public final void onVideoCallback(boolean isComplete) {
		Log.e("TvAdvert", "onVideoCallback:" + isComplete);
	}

	@Override
	public final void onVideoLoadComplete() {
		Log.e("TvAdvert", "onVideoLoadComplete");
	}

	@Override
	public final void onVideoPlayComplete() {
		this.advert.currentAdvert = null;
	}

	@Override
	public final void onVideoPlayFail() {
		Log.e("TvAdvert", "onVideoPlayFail");
		this.advert.currentAdvert = null;
	}

	@Override
	public final void onVideoPlayInterrupt() {
		Log.e("TvAdvert", "onVideoPlayInterrupt");

		// 退出记录
		new AdReporter(this.advert.baseContext).report(this.advert.appKey,
				this.advert.localInfo.getDeviceId(), this.advert.channel,
				this.advert.currentAdvert.getId(), "playInterrupt", null);

		// The slot is cleared only after the report because the report reads the advert id from
		// currentAdvert, so currentAdvert must still be set when an interrupt arrives.
		this.advert.currentAdvert = null;
	}

	@Override
	public final void onScanComplete() {
		Log.e("TvAdvert", "onScanComplete");
	}

	@Override
	public final void onScanTimeout() {
		if (null != VideoActivity.scanDialog) {
			VideoActivity.scanDialog.hide();
		}
	}

}
