/*
 * Handles the result of the first configuration request started by TvAdvert.requestCache and
 * writes it into the shared TvAdvert fields. A network error (code -1) retries the request after
 * five seconds. Any other nonzero code marks init as failed and does not retry. Zero stores the
 * device id and adverts, then starts the five-second validity polling.
 */
package com.lorlaria;

import android.util.Log;

import com.lorlaria.adcache.AdCacheInitCallback;

import java.util.List;

final class InitListener implements AdCacheInitCallback {

	final TvAdvert advert;

	InitListener(TvAdvert advert) {
		this.advert = advert;
	}

	@Override
	public final void onResult(int code, String info, String deviceId,
			List result) {
		if (code == -1) {// 网络异常
			this.advert.initInfo = ("code:" + code + ",info:" + info);
			Log.i("TvAdvert", "初始化网络异常，" + this.advert.initInfo);
			this.advert.initStatus = TvAdvert.INIT_STATUS_NET_ERROR;// 网络错误
			// 尝试重新连接
			this.advert.handler.sendEmptyMessageDelayed(TvAdvert.HANDLER_INIT_REQUEST, 1000*5);
			return;
		}
		if (0 != code) {// 服务器返回错误
			this.advert.initInfo = ("code:" + code + ",info:" + info);
			Log.i("TvAdvert", "初始化失败，" + this.advert.initInfo);
			this.advert.initStatus = TvAdvert.INIT_STATUS_FAIL;// 初始化失败
		} else {// 成功获取配置，加载到本地管理器中
			Log.i("TvAdvert", "初始化成功");
			this.advert.initStatus = TvAdvert.INIT_STATUS_SUCCESS;// 初始化成功
			this.advert.localInfo.setDeviceId(deviceId);
			this.advert.advertManager.setItems(result);
			advert.handler.sendEmptyMessageDelayed(
					TvAdvert.HANDLER_CHECK_VALID, 1000 * 5);
		}
		// This runs after success and after a server failure only, so the init callback is not
		// called for a network error while retries go on.
		if (this.advert.initListen != null) {
			this.advert.initListen.OnResult(code, info);
		}
	}
}
