/*
 * Plain holder for one advert's values with no checks. Several setters write fields under other
 * names: setAid fills id, setValid fills validType, setResource fills url, setShowTime fills
 * refreshInterval and setWeight fills priorityStep.
 */
package com.lorlaria.sdk.model;

/**
 * One advert of the server's cacheList, as AdCacheInitializer and AdCacheReloader fill it.
 */
public class Advert {

	private int id;
	/**
	 * VideoActivity treats type 3 as a download advert and asks with dialog type 9 when it is
	 * closed.
	 */
	private int type;
	private int productType;
	private int interaction;
	private int showMode;
	private int validType;
	/**
	 * For a spot advert, this is the page VideoActivity shows.
	 */
	private String url;
	private String zipUrl;
	private String param;
	/**
	 * Spot show time in seconds. VideoActivity uses it as the close countdown and multiplies it by
	 * 1000 for the remaining time, so 15 becomes 15,000 ms.
	 */
	private int refreshInterval;
	private int priority;
	private int priorityStep;
	private AppInfo appInfo;
	private boolean visited;
	private boolean complete;

	public int getId() {
		return id;
	}

	public void setAid(int aid) {
		this.id = aid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public void setInteraction(int interaction) {
		this.interaction = interaction;
	}

	public void setShowMode(int showMode) {
		this.showMode = showMode;
	}

	public int getValidType() {
		return validType;
	}

	public void setValid(int valid) {
		this.validType = valid;
	}

	public String getUrl() {
		return url;
	}

	public void setResource(String resource) {
		this.url = resource;
	}

	public String getZipUrl() {
		return zipUrl;
	}

	public void setZipUrl(String zipUrl) {
		this.zipUrl = zipUrl;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public int getRefreshInterval() {
		return refreshInterval;
	}

	public void setShowTime(int showTime) {
		this.refreshInterval = showTime;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getPriorityStep() {
		return priorityStep;
	}

	public void setWeight(int weight) {
		this.priorityStep = weight;
	}

	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public void setVisited(boolean visited) {
		this.visited = visited;
	}

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}
}
