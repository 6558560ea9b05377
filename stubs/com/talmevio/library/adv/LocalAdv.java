package com.talmevio.library.adv;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for an ad provider SDK (the "localadv" type of chargeData.txt): it keeps and prints
 * each ad it is asked to show and answers that it was shown.
 */
public class LocalAdv {
	public static final List<String> shown = new ArrayList<String>();

	public static void showAdv(Activity activity, JSONObject chargeData, AdvCallback callback) {
		show("adv", callback);
	}

	public static void showFloatBanner(Activity activity, JSONObject chargeData, boolean isTop, AdvCallback callback) {
		show(isTop ? "banner top" : "banner bottom", callback);
	}

	public static void showAdvSplash(Activity activity, ViewGroup viewGroup, JSONObject chargeData, Class<?> nextActivity, AdvCallback callback) {
		show("splash", callback);
	}

	private static void show(String kind, AdvCallback callback) {
		shown.add(kind);
		System.out.println("ad shown: " + kind);
		callback.result(true, null);
	}
}
