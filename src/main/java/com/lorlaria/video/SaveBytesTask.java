/*
 * Runnable that loadAd posts when called off the main thread; when run, it saves the config
 * content as bytes under the config URL, discarding the save result and any throw.
 */
package com.lorlaria.video;

import org.apache.http.util.EncodingUtils;

final class SaveBytesTask implements Runnable {
	final ActivityAdContext adContext;
	
	SaveBytesTask(ActivityAdContext ctx){
		this.adContext = ctx;
	}
	
	@Override
	public final void run() {
		try {
			final String url = adContext.adConfig.getUrl();
			final String charset = "BASE64";
			final byte[] bytes = EncodingUtils.getBytes(adContext.adConfig.getContent(),charset);
			adContext.adBrowser.saveBytes(url, bytes);
		} catch (Throwable t) {
			// ignore
		}
	}
}
