/*
 * Keeps Advert items sorted by descending priority and hands them out by type. Each advert handed
 * out has its priority lowered by its step, and the list is re-sorted, so repeated polls rotate
 * through the items. setItems replaces the list and records the time, and needsRefresh uses that
 * time and the priorities to say when a new list is needed. The singleton is built from the first
 * Context passed in, and release needs getInstance to have run first.
 */
package com.lorlaria.a.device;

import android.content.Context;

import com.lorlaria.sdk.model.Advert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class AdScheduler {
	static AdScheduler instance = null;
	private Context context;
	private List items = null;
	/**
	 * Time of the last setItems; zero until then, so needsRefresh on an empty list returns true at
	 * once.
	 */
	private long lastUpdate = 0;
	private Comparator comparator = null;

	private AdScheduler(Context context) {
		this.context = context;
		this.items = new ArrayList();
		this.comparator = new PriorityComparator(this);
	}

	public static AdScheduler getInstance(Context context) {
		if (instance == null) {
			instance = new AdScheduler(context);
		}
		return instance;
	}

	/**
	 * Example: priorities 5 and 4 with step 2: polling the 5 leaves 3, and the 4 comes first on
	 * the next poll.
	 */
	private void decreasePriority(Advert advert) {
		advert.setPriority((advert.getPriority() - advert.getPriorityStep()));
		Collections.sort(items, comparator);
	}

	public static void release() {
		instance.items.clear();
	}

	public final void setItems(List items) {
		this.items.clear();
		this.items.addAll(items);
		lastUpdate = System.currentTimeMillis();
		Collections.sort(this.items, comparator);
	}

	/**
	 * Returns the first positive-priority item of type 3 when needApk is set, otherwise of type 2,
	 * marked unvisited; returns null when none qualifies.
	 */
	public final Advert pollPreferred(boolean needApk) {
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				Advert item = (Advert) items.get(i);
				if (item.getPriority() > 0) {
					if (item.getType() == 2 && !needApk) {
						item.setVisited(false);
						decreasePriority(item);
						return item;
					} else if (item.getType() == 3 && needApk) {
						item.setVisited(false);
						decreasePriority(item);
						return item;
					}
				}
			}
		}
		return null;
	}

	/**
	 * With items, returns true once any item's refresh interval in seconds has passed since
	 * lastUpdate (60 means 60000 ms) or any priority has reached zero or below. With no items,
	 * returns true after ten minutes.
	 */
	public final boolean needsRefresh() {
		long currentTime = System.currentTimeMillis();
		if (this.items != null && this.items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				Advert item = (Advert) items.get(i);
				if (currentTime - lastUpdate >= (item.getRefreshInterval() * 1000)) {
					return true;
				}
				if (item.getPriority() <= 0) {
					return true;
				}
			}
			return false;
		} else {
			if (currentTime - lastUpdate > 10 * 60 * 1000) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Returns the highest-priority type 1 item with priority above zero, or null.
	 */
	public final Advert pollTypeOne() {
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				Advert item = (Advert) items.get(i);
				if (item.getType() == 1 && item.getPriority() > 0) {
					decreasePriority(item);
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the highest-priority type 0 item with priority above zero, or null.
	 */
	public final Advert pollTypeZero() {
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				Advert item = (Advert) items.get(i);
				if (item.getType() == 0 && item.getPriority() > 0) {
					decreasePriority(item);
					return item;
				}
			}
		}
		return null;
	}
}
