/*
 * Background service whose handler does nothing with each incoming intent; its worker thread is
 * named "Android".
 */
package com.lorlaria.video;

import android.app.IntentService;
import android.content.Intent;

/**
 * <p>广告服务</p>
 */
public class AdService extends IntentService {

	/**
	 * 构造方法
	 */
	public AdService() {
		super("Android");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		
	}
}
