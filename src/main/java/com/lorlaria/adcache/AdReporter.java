/*
 * report stores the callback and runs a ReportTask on a new thread. That task writes resultCode
 * here, runs parseResponse on the reply and passes only resultCode to the callback.
 */
package com.lorlaria.adcache;

import android.content.Context;

import org.json.JSONObject;

public final class AdReporter {
	Context context;
	AdReportCallback callback;

	int resultCode;
	String message;

	public AdReporter(Context context) {
		this.callback = null;

		this.context = context;
	}

	final boolean parseResponse(JSONObject result) {
		try {
			if (!result.isNull("retcode")) {
				this.resultCode = result.getInt("retcode");
			}

			if (!result.isNull("info")) {
				this.message = result.getString("info");
			}

		} catch (Exception e) {
			// A retcode or info of the wrong type turns the result into code 2.
			e.printStackTrace();
			this.resultCode = 2;
			this.message = "数据异常";
			return false;
		}

		return true;
	}

	public final void report(String appKey, String deviceId, String channel, int aid,
			String operate, AdReportCallback callback) {
		this.callback = callback;
		ReportTask fetchTask = new ReportTask(this, appKey, channel, deviceId, aid, operate);
		Thread thread = new Thread(fetchTask);
		thread.start();
	}
}
