package com.lorlaria;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorlaria.video.VideoManager;

/**
 * Runs TvAdvert's delayed work, sent under TvAdvert's HANDLER_* codes, on this handler's
 * thread.
 */
final class TvAdvertHandler extends Handler {
	
	final TvAdvert advert;

	TvAdvertHandler(TvAdvert advert) {
		this.advert = advert;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		if (msg.what == TvAdvert.HANDLER_INIT_REQUEST) {// 初始化请求
			this.advert.requestCache();
			return;
		}
		if (msg.what == TvAdvert.HANDLER_CHECK_VALID) {// 检查广告有效性
			this.advert.checkVaild();
			return;
		}
		if (msg.what == TvAdvert.HANDLER_TOAST) {// 提示信息
			// msg.obj must be a String.
			Toast.makeText(this.advert.baseContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
			return;
		}
		if (msg.what == TvAdvert.HANDLER_PRELOAD) {// 预加载视频
			VideoManager.getInstance(advert.baseContext).preload();
			return;
		}
	}
	
}
