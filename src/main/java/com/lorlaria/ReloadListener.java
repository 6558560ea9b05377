/*
 * Handles the result of a cache reload started by TvAdvert.checkVaild. Both outcomes schedule the
 * next validity check five seconds later, which keeps the polling loop running; on failure the old
 * adverts and initStatus stay as they were.
 */
package com.lorlaria;

import android.util.Log;

import com.lorlaria.adcache.AdCacheReloadCallback;

import java.util.List;

final class ReloadListener implements AdCacheReloadCallback {

	final TvAdvert advert;

	ReloadListener(TvAdvert advert) {
		this.advert = advert;
	}

	@Override
	public final void onResult(int code, String info,
			List result) {
		if (0 != code) {// 服务器返回错误
			this.advert.initInfo = ("code:" + code + ",info:" + info);
			Log.i("TvAdvert", "重新加载失败，" + this.advert.initInfo);
			advert.handler.sendEmptyMessageDelayed(TvAdvert.HANDLER_CHECK_VALID, 1000*5);
		} else {// 成功获取配置，加载到本地管理器中
			Log.i("TvAdvert", "重新加载成功");
			this.advert.initStatus = TvAdvert.INIT_STATUS_SUCCESS;// 初始化成功
			this.advert.advertManager.setItems(result);
			advert.handler.sendEmptyMessageDelayed(TvAdvert.HANDLER_CHECK_VALID, 1000*5);
		}
	}
}
