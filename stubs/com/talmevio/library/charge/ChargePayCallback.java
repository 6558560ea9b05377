package com.talmevio.library.charge;

import org.json.JSONObject;

/** Stand-in for the charge library's callback: how a pay provider answers a charge. */
public interface ChargePayCallback {
	void result(boolean res, JSONObject data);
}
