/*
 * Receives the reload outcome and the advert list on the reload worker thread.
 */
package com.lorlaria.adcache;

import java.util.List;

import com.lorlaria.sdk.model.Advert;

public interface AdCacheReloadCallback {
	public void onResult(int result, String message, List<Advert> list);
}
