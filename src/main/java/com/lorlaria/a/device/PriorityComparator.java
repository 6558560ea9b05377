/*
 * Orders adverts by descending priority, so AdScheduler's loops meet the highest-priority
 * candidates first. Equal priorities compare as 0, and Collections.sort is stable, so their order
 * is kept.
 */
package com.lorlaria.a.device;

import com.lorlaria.sdk.model.Advert;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
	final AdScheduler scheduler;

	PriorityComparator(final AdScheduler scheduler) {
		this.scheduler = scheduler;
	}

	@Override
	public final int compare(Object d1, Object d2) {
		Advert advert1 = (Advert) d1;
		Advert advert2 = (Advert) d2;
		// Priorities 3 and 7 give 1 here, so the 7 sorts first.
		if (advert1.getPriority() < advert2.getPriority()) {
			return 1;
		} else if (advert1.getPriority() == advert2.getPriority()) {
			return 0;
		} else {
			if (advert1.getPriority() > advert2.getPriority()) {
				return -1;
			} else {
				return 0;
			}
		}
	}
}
