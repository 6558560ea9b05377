/*
 * Holds values kept in a private preferences file for the whole process. The device id and the
 * cached advert string are read once, when the first instance is built, and served from memory
 * afterwards. setDeviceId updates memory and commits to disk together, so the two stay in step.
 */
package com.lorlaria.a.device;

import android.content.Context;
import android.content.SharedPreferences;

public final class LocalStore {

	static LocalStore instance = null;
	SharedPreferences prefs;
	Context context;
	String deviceId = "";
	/**
	 * Loaded at construction; nothing in this class writes it.
	 */
	String cachedAdvert = "";

	private LocalStore(final Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("mb_local.xml", 0);
		this.deviceId = this.prefs.getString("deviceid", "");
		this.cachedAdvert = this.prefs.getString("cacheAdv", "");
	}

	/**
	 * The first Context passed in is the one kept.
	 */
	public static LocalStore getInstance(final Context context) {
		if (LocalStore.instance == null) {
			LocalStore.instance = new LocalStore(context);
		}
		return LocalStore.instance;
	}

	public final String getDeviceId() {
		return this.deviceId;
	}

	public final void setDeviceId(final String deviceid) {
		this.deviceId = deviceid;
		this.prefs.edit().putString("deviceid", deviceid).commit();
	}

}
