/*
 * Plain holder for the icon, name, info and image strings of a cacheList item's appInfo object,
 * set through setters with no checks.
 */
package com.lorlaria.sdk.model;

/**
 * The app an advert promotes (the "appInfo" object of a cacheList item).
 */
public class AppInfo {

	private String icon;
	private String name;
	private String info;
	private String image;

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
