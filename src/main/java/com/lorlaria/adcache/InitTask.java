/*
 * Runs one init request on a worker thread. It gathers app and device fields into an ApiClient and
 * posts them to the common endpoint. It records the outcome on the owning AdCacheInitializer and
 * then calls that owner's callback. Only ApiException is caught, so any other exception ends the
 * thread without calling back.
 */
package com.lorlaria.adcache;

import android.util.Log;

import com.lorlaria.a.api.ApiClient;
import com.lorlaria.a.api.ApiException;
import com.lorlaria.a.device.DeviceInfo;

import org.json.JSONObject;

final class InitTask implements Runnable {
	final AdCacheInitializer owner;

	private final String appKey;
	private final String channel;
	private final String deviceId;

	InitTask(AdCacheInitializer owner, String appKey, String channel, String deviceId) {
		this.owner = owner;
		this.appKey = appKey;
		this.channel = channel;
		this.deviceId = deviceId;
	}

	@Override
	public final void run() {
		DeviceInfo deviceInfo = DeviceInfo.getInstance(this.owner.context);

		ApiClient api = new ApiClient("123456");
		api.put("method", "init");
		api.put("appid", 1);
		// Seconds since the epoch, narrowed to int.
		api.put("timestamp", (int) (System.currentTimeMillis() / 1000L));

		api.put("appkey", this.appKey);

		api.put("vercode", deviceInfo.getAppVersion());
		api.put("package", this.owner.context.getPackageName());
		api.put("channel", this.channel);
		api.put("imei", deviceInfo.getImei());
		api.put("imsi", deviceInfo.getImsi());
		api.put("iccid", deviceInfo.getUuid());
		api.put("uuid", DeviceInfo.getDeviceUuid(this.owner.context));
		api.put("mac", deviceInfo.getMacAddress());
		api.put("os", "android");
		api.put("os_ver", deviceInfo.getOsVersion());
		api.put("deviceid", this.deviceId);

		api.put("screenWidth", deviceInfo.getScreenWidth());
		api.put("screenHeight", deviceInfo.getScreenHeight());

		api.put("manufacture", deviceInfo.getManufacturer());
		api.put("model", deviceInfo.getModel());

		try {
			JSONObject result = api.request("http://m.ads-server.example/tvadv/common");
			// A null reply is reported as -1, while ReloadTask and ReportTask use 1 for the same
			// case.
			if (result == null) {
				this.owner.resultCode = -1;
				this.owner.message = "网络错误";
				Log.i("CommonInit", "result is null");
			} else {
				// Reset to 0 before parsing so a reply without retcode counts as success. The
				// boolean from parseResponse is ignored because a failure already shows as code 2.
				this.owner.resultCode = 0;
				Log.i("CommonInit", "result:" + result.toString());
				this.owner.parseResponse(result);
			}

			// The callback runs on this worker thread, so UI work inside it must be posted
			// elsewhere.
			if (this.owner.callback != null) {
				this.owner.callback.onResult(owner.resultCode, this.owner.message, this.owner.deviceId,
						this.owner.cacheList);
			}
		} catch (ApiException apiex) {
			apiex.printStackTrace();
			// the server answered with an error
			this.owner.resultCode = 1;
			this.owner.message = apiex.getMessage();
			if (this.owner.callback != null) {
				this.owner.callback.onResult(owner.resultCode, this.owner.message, this.owner.deviceId,
						this.owner.cacheList);
			}
		}
	}
}
