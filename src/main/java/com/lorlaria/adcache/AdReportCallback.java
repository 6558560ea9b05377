/*
 * Receives only the report's result code, on the report worker thread.
 */
package com.lorlaria.adcache;

public interface AdReportCallback {
	public void onReport(int result);
}
