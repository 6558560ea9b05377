/*
 * Receives playback events for a video advert started by TvAdvert.showVideoAdvert and turns them
 * into server reports, completion state and the answer to TvAdvert.showListen. A completion signal
 * marks the advert and restarts the visit timer. The end of playback then reports success or fail
 * from that mark, frees the currentAdvert slot and answers 0 or 2. A failure answers 2, and an
 * interrupt reports and answers 1.
 */
package com.lorlaria;

import android.util.Log;

import com.lorlaria.adcache.AdReporter;
import com.lorlaria.a.device.VisitTimer;
import com.lorlaria.video.VideoActivity;
import com.lorlaria.video.VideoListener;

final class VideoAdvertListener implements VideoListener {

	final TvAdvert advert;

	VideoAdvertListener(TvAdvert advert) {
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
		
		if (isComplete) {
			
			new AdReporter(this.advert.baseContext).report(this.advert.appKey,
					this.advert.localInfo.getDeviceId(), this.advert.channel,
					this.advert.currentAdvert.getId(), "playComplete", null);
			
			// Only adverts with validType 0 are marked complete here; for other types the flag is
			// left as it is.
			if (this.advert.currentAdvert.getValidType() == 0) {
				this.advert.currentAdvert.setComplete(true);// 完成状态
			}
			
			// 重新启动访问检查定时器
			if (this.advert.checkVisit!= null) {
				this.advert.checkVisit.cancel();
			}
			// The timer is built for the advert playing now, and any earlier timer was cancelled
			// just above so that only one runs.
			this.advert.checkVisit = new VisitTimer(
					this.advert.baseContext, this.advert.currentAdvert,
					this.advert.appKey, this.advert.localInfo.getDeviceId(),
					this.advert.channel);
			this.advert.checkVisit.start();
		}
	}

	@Override
	public final void onVideoLoadComplete() {
		Log.e("TvAdvert", "onVideoLoadComplete");
	}

	@Override
	public final void onVideoPlayComplete() {
		Log.e("TvAdvert", "onVideoPlayComplete");

		if (this.advert.checkVisit!= null) {
			this.advert.checkVisit.cancel();
		}

		// 记录
		String result = (this.advert.currentAdvert.isComplete() ? "success"
				: "fail");
		// The result depends on isComplete when playback ends. Example: a validType 0 advert that
		// got onVideoCallback(true) earlier reports success and answers code 0.
		new AdReporter(this.advert.baseContext).report(this.advert.appKey,
				this.advert.localInfo.getDeviceId(), this.advert.channel,
				this.advert.currentAdvert.getId(), result, null);

		// The slot is cleared after the report, which reads the advert id, and before the
		// callback, so a show call made from the callback finds the slot free.
		this.advert.currentAdvert = null;

		// 返回游戏
		if (this.advert.showListen != null) {
			if (result.equals("success")) {
				this.advert.showListen.OnResult(0,
						"成功");
			} else {
				this.advert.showListen
						.OnResult(2, "任务未完成");
			}
		}
	}

	@Override
	public final void onVideoPlayFail() {
		Log.e("TvAdvert", "onVideoPlayFail");

		// A failed play sends no report; it only frees the slot and answers code 2.
		this.advert.currentAdvert = null;

		// 返回游戏
		if (this.advert.showListen != null) {
			this.advert.showListen.OnResult(2, "播放失败");
		}
	}

	@Override
	public final void onVideoPlayInterrupt() {
		Log.e("TvAdvert", "onVideoPlayInterrupt");

		// 退出记录
		new AdReporter(this.advert.baseContext).report(this.advert.appKey,
				this.advert.localInfo.getDeviceId(), this.advert.channel,
				this.advert.currentAdvert.getId(), "playInterrupt", null);

		// Cleared after the interrupt report, which needs the advert id, so currentAdvert must
		// still be set when this event arrives.
		this.advert.currentAdvert = null;

		// 返回游戏
		if (this.advert.showListen != null) {
			this.advert.showListen.OnResult(1, "播放中断");
		}
	}

	@Override
	public final void onScanComplete() {
		Log.e("TvAdvert", "onScanComplete");
	}

	@Override
	public final void onScanTimeout() {
		Log.e("TvAdvert", "onScanTimeout");
		if (null != VideoActivity.scanDialog) {
			VideoActivity.scanDialog.hide();
		}
	}

}
