package com.lorlaria.video;

final class CheckTask implements Runnable {
	final ActivityAdContext adContext;
	
	CheckTask(ActivityAdContext ctx){
		this.adContext = ctx;
	}
	
	@Override
	public final void run() {
		// Main-thread URL check for link ads; the result is discarded.
		try {
			adContext.adBrowser.isAllowedUrl(adContext.adConfig.getUrl());
		} catch (Throwable t) {
			// ignore
		}		
	}
}
