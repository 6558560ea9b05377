package com.lorlaria.video;

final class InitTask implements Runnable {
	final ActivityAdContext adContext;
	
	InitTask(ActivityAdContext ctx){
		this.adContext = ctx;
	}
	
	@Override
	public final void run() {
		try {
			// Main-thread half of the loadAd pre-step; the isClosed result is discarded.
			adContext.adBrowser.isClosed();
		} catch (Throwable t) {
			// ignore
		}
	}
}
