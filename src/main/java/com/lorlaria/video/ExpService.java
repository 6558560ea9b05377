/*
 * Background service with an empty handler; its worker thread is named "androidOne".
 */
package com.lorlaria.video;

import android.app.IntentService;
import android.content.Intent;

public class ExpService extends IntentService {


	/**
	 * 构造方法
	 */
	public ExpService() {
		super("androidOne");
	}

	@Override
	protected final void onHandleIntent(Intent intent) {

		
	}
}
