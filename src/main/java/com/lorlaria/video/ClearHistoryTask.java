/*
 * Runnable that clears the ad browser's history in the held ActivityAdContext and swallows any
 * Throwable, so the posting looper never sees a failure.
 */
package com.lorlaria.video;

final class ClearHistoryTask implements Runnable {
	final ActivityAdContext adContext;
	
	ClearHistoryTask(ActivityAdContext ctx){
		this.adContext = ctx;
	}
	
	@Override
	public final void run() {
		try {
			// Main-thread half of the loadAd pre-step; the clearHistory result is discarded.
			adContext.adBrowser.clearHistory();
		} catch (Throwable t) {
			// ignore
		}
	}
}
