/*
 * Tracks one init request to the ad server. requestConfig stores the callback and starts an
 * InitTask on a new thread. The task writes resultCode and message into these fields and passes
 * the JSON reply to parseResponse. It then reads resultCode, message, deviceId and cacheList back
 * from here to call the callback. Overlapping requests on one instance share and overwrite these
 * same fields.
 */
package com.lorlaria.adcache;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.lorlaria.sdk.model.Advert;
import com.lorlaria.sdk.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdCacheInitializer {
	Context context;
	AdCacheInitCallback callback;
	
	int resultCode;
	String message;
	
	String deviceId;
	/**
	 * Stays null until a successful reply carries a cacheList key; an empty array there gives an
	 * empty list.
	 */
	List<Advert> cacheList;
	
	public AdCacheInitializer(Context context) {
		this.callback = null;
		this.cacheList = null;
		
		this.context = context;
	}
	
	/**
	 * retcode and info are copied only when present, so a missing key keeps the earlier value.
	 * That is why InitTask sets resultCode to 0 before calling. Only a code of 0 goes on to
	 * deviceid and the advert list.
	 */
	final boolean parseResponse(JSONObject result) {
		try {
			if (!result.isNull("retcode")) {
				this.resultCode = result.getInt("retcode");
			}
			
			if (!result.isNull("info")) {
				this.message = result.getString("info");
			}
			
			if (this.resultCode == 0) {
				if (!result.isNull("deviceid")) {
					this.deviceId =  result.getString("deviceid");
				}
				if (!result.isNull("cacheList")) {
					JSONArray adverts =  result.getJSONArray("cacheList");
					this.cacheList = new ArrayList<Advert>();
					// Each array element becomes one Advert, in array order; a key that is absent
					// or JSON null leaves that property unset.
					for (int i=0; i<adverts.length(); i++) {
						JSONObject item = adverts.getJSONObject(i);
						
						Advert advert = new Advert();
						
						if (!item.isNull("aid")) {
							advert.setAid(item.getInt("aid"));
						}
						if (!item.isNull("type")) {
							advert.setType(item.getInt("type"));
						}
						if (!item.isNull("productType")) {
							advert.setProductType(item.getInt("productType"));
						}
						if (!item.isNull("interaction")) {
							advert.setInteraction(item.getInt("interaction"));
						}
						if (!item.isNull("showMode")) {
							advert.setShowMode(item.getInt("showMode"));
						}
						if (!item.isNull("valid")) {
							advert.setValid(item.getInt("valid"));
						}
						if (!item.isNull("resource")) {
							advert.setResource(item.getString("resource"));
						}
						if (!item.isNull("zipurl")) {
							advert.setZipUrl(item.getString("zipurl"));
						}
						if (!item.isNull("param")) {
							advert.setParam(item.getString("param"));
						}
						if (!item.isNull("showTime")) {
							advert.setShowTime(item.getInt("showTime"));
						}
						if (!item.isNull("priority")) {
							advert.setPriority(item.getInt("priority"));
						}
						if (!item.isNull("weight")) {
							advert.setWeight(item.getInt("weight"));
						}
						if (!item.isNull("appInfo")) {
							JSONObject appInfoObj = item.getJSONObject("appInfo");
							
							AppInfo app = new AppInfo();
							if (!appInfoObj.isNull("icon")) {
								app.setIcon(appInfoObj.getString("icon"));
							}
							if (!appInfoObj.isNull("name")) {
								app.setName(appInfoObj.getString("name"));
							}
							if (!appInfoObj.isNull("info")) {
								app.setInfo(appInfoObj.getString("info"));
							}
							if (!appInfoObj.isNull("image")) {
								app.setImage(appInfoObj.getString("image"));
							}
							advert.setAppInfo(app);
						} else {
							advert.setAppInfo(null);
						}
						
						this.cacheList.add(advert);
					}
				}
			}
			
		} catch (Exception e) {
			// A value of the wrong type lands here. The server's code is replaced by 2 with a
			// fixed message, and cacheList may already hold the adverts parsed before the failing
			// element.
			e.printStackTrace();
			this.resultCode = 2;
			this.message = "数据异常";
			return false;
		}
		
		return true;
	}
	
	/**
	 * 在后台线程请求初始化数据，结果通过回调返回
	 */
	public final void requestConfig(String appKey, String deviceId, String channel, AdCacheInitCallback callback) {
		// Kept on this object rather than given to the task, so the task calls whichever callback
		// is set when it finishes.
		this.callback = callback;
		// InitTask takes channel before deviceId, the reverse of this method's parameter order.
		InitTask fetchTask = new InitTask(this, appKey, channel, deviceId);
		Thread thread = new Thread(fetchTask);
		thread.start();
	}
}
