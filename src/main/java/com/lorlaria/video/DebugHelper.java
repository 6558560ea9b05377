/*
 * Logs error-level messages with a fresh stack trace under the Test tag, and only while the
 * inherited debug flag is set.
 */
package com.lorlaria.video;

import android.util.Log;

/**
 * ClassName: DebugHelper <br/>
 * Function: 调试帮助类. <br/>
 */
public class DebugHelper extends DebugBase 
{
	
	public static final String TEST_TAG;

	public static void init() {
	}
	
	static {
		TEST_TAG = "Test";
	}


	public static void release() {
	}

	public static void logException() {
		if (debugEnabled) {
			Log.e(TEST_TAG, "exception", new Throwable());
		}
	}

	public static void logError() {
		if (debugEnabled) {
			Log.e(TEST_TAG, "error", new Throwable());
		}
	}

}
