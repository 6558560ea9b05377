/*
 * Receives the init outcome on the worker thread that InitTask runs on.
 */
package com.lorlaria.adcache;

import java.util.List;

import com.lorlaria.sdk.model.Advert;

public interface AdCacheInitCallback {
	public void onResult(int result, String message, String deviceId, List<Advert> list);
}
