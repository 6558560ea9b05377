/*
 * Sends one numbered check_visit report for each delayed message from VisitTimer, passing a
 * VisitCallback that decides whether to schedule the next.
 */
package com.lorlaria.a.device;

import android.os.Handler;
import android.os.Message;

import com.lorlaria.adcache.AdReporter;

final class VisitHandler extends Handler {
	final VisitTimer owner;

	VisitHandler(final VisitTimer owner) {
		// The no-argument Handler binds to the creating thread's Looper, so VisitTimer must be
		// built on a thread that has one.
		super();
		this.owner = owner;
	}

	@Override
	public final void dispatchMessage(final Message msg) {
		if (msg.what == 0 && this.owner.advert != null
				&& !this.owner.cancelled) {
			// Post-increment names this check with the current index and advances it before the
			// callback reads it.
			final String operate = "check_visit" + this.owner.index++;
			new AdReporter(this.owner.context).report(this.owner.appKey,
					this.owner.deviceId, this.owner.channel,
					this.owner.advert.getId(), operate, new VisitCallback(
							this.owner));
		}
	}
}
