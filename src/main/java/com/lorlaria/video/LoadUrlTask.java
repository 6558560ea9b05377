/*
 * Runnable that loads the advert config's URL into the held context's ad browser and ignores any
 * Throwable.
 */
package com.lorlaria.video;

final class LoadUrlTask implements Runnable {
	final ActivityAdContext adContext;
	
	LoadUrlTask(ActivityAdContext ctx){
		this.adContext = ctx;
	}
	
	@Override
	public final void run() {
		// Main-thread URL load for link ads; the result is discarded.
		try {
			adContext.adBrowser.loadUrl(adContext.adConfig.getUrl());
		} catch (Throwable t) {
			// ignore
		}		
	}
}
