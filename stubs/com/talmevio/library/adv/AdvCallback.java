package com.talmevio.library.adv;

import org.json.JSONObject;

/** Stand-in for the ad library's callback: how an ad provider answers. */
public interface AdvCallback {
	void result(boolean result, JSONObject data);
}
