package com.lorlaria;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorlaria.video.VideoManager;

/**
 * Runs TvAdvert's delayed work on this handler's thread. The codes 100 to 103 must match
 * TvAdvert's constants.
 */
final class TvAdvertHandler extends Handler {
	
	final TvAdvert advert;

	TvAdvertHandler(TvAdvert advert) {
		this.advert = advert;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		if (msg.what == 100) {// 初始化请求
			this.advert.requestCache();
			return;
		}
		if (msg.what == 101) {// 检查广告有效性
			this.advert.checkVaild();
			return;
		}
		if (msg.what == 102) {// 提示信息
			// msg.obj must be a String; duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(this.advert.baseContext, (String) msg.obj, 0).show();
			return;
		}
		if (msg.what == 103) {// 预加载视频
			VideoManager.getInstance(advert.baseContext).preload();
			return;
		}
	}
	
}
