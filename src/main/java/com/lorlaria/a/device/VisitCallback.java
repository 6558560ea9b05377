/*
 * Handles each check_visit report result for a VisitTimer. On success it marks the advert visited
 * and raises event 20; on any other result it schedules another check, unless the timer was
 * cancelled.
 */
package com.lorlaria.a.device;

import com.lorlaria.adcache.AdReportCallback;
import com.lorlaria.video.VideoAdvertState;

final class VisitCallback implements AdReportCallback {
	final VisitTimer owner;

	VisitCallback(final VisitTimer owner) {
		this.owner = owner;
	}

	@Override
	public final void onReport(final int resultCode) {
		if (resultCode == 100) {
			this.owner.advert.setVisited(true);
			VideoAdvertState.getInstance(this.owner.context).notifyEvent(20);
		} else if (!this.owner.cancelled) {
			// After check n the index is n+1. Checks 1 to 11 are followed by a 5 s wait and 12 to
			// 19 by 10 s; after check 20, event 21 is raised instead of another check.
			int delayMillis = 5000;
			if (this.owner.index > 12) {
				delayMillis = 10000;
			}
			if (this.owner.index > 20) {
				VideoAdvertState.getInstance(this.owner.context).notifyEvent(21);
			} else {
				this.owner.handler.sendEmptyMessageDelayed(0, delayMillis);
			}
		}
	}
}
