package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the UMeng analytics SDK (MobclickAgent): events are kept and printed, and the
 * online config parameters are kept on the device (SharedPreferences) as last received.
 */
public class MobclickAgent {
	private static final String PREFS = "umeng_online_config";
	public static final List<String> events = new ArrayList<String>();

	/** Stands in for an online config update received from the server: it replaces the kept parameters. */
	public static void onlineConfigReceived(Context context, JSONObject params) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear();
		Iterator<String> keys = params.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			editor.putString(key, params.optString(key));
		}
		editor.commit();
	}

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * Only records and prints the event here, unlike UMeng's MobclickAgent, which sends it to its
	 * analytics servers.
	 */
	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		String event = eventId + " " + map;
		events.add(event);
		System.out.println("analytics event " + event);
	}
}
