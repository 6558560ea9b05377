/*
 * Polls the server about whether an advert was visited. start queues the first check after 5 s;
 * VisitHandler then sends each report, and VisitCallback reschedules until success, cancellation
 * or the twentieth check. State is shared through package-visible fields that all three classes
 * read and write.
 */
package com.lorlaria.a.device;

import android.content.Context;
import android.os.Handler;

import com.lorlaria.sdk.model.Advert;

public final class VisitTimer {
	boolean cancelled;
	Context context;
	Advert advert;
	String appKey;
	String deviceId;
	String channel;
	int index;
	Handler handler;

	public VisitTimer(final Context context, final Advert advert,
			final String appKey, final String deviceId, final String channel) {
		this.cancelled = false;
		this.advert = null;
		this.index = 1;
		this.handler = new VisitHandler(this);
		this.advert = advert;
		this.appKey = appKey;
		this.channel = channel;
		this.deviceId = deviceId;
		this.context = context;
		this.cancelled = false;
	}

	/**
	 * Stops later checks: a message already queued is ignored by the handler, and a report already
	 * in flight does not reschedule.
	 */
	public final void cancel() {
		this.cancelled = true;
	}

	public final void start() {
		this.handler.sendEmptyMessageDelayed(0, 5000L);
	}
}
