package com.talmevio.library.charge;

import android.content.Context;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Stand-in for a pay provider SDK (the "localpay" type of chargeData.txt). Billing answers unpaid;
 * only a test's own call to setPaid makes it answer paid.
 */
public class LocalPay {
	private static boolean sPaid = false;
	private static JSONObject sTypeData = null;

	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static void init(Context context, JSONObject chargeData) throws Exception {
		sTypeData = ownType(chargeData);
	}

	/** A setting of this provider's type in chargeData.txt, once init has run. */
	public static String getConfigValue(Context context, String key, String defaultValue) {
		return sTypeData == null ? defaultValue : sTypeData.optString(key, defaultValue);
	}

	public static void pay(Context context, String chargeID, JSONObject chargeData, ChargePayCallback callback) throws Exception {
		JSONObject charge = ownType(chargeData).getJSONObject("chargeInfo").getJSONObject(chargeID);
		JSONObject data = new JSONObject();
		data.put("price", charge.getString("price"));
		data.put("goodName", charge.getString("goodName"));
		data.put("msg", sPaid ? "支付成功" : "支付失败");
		data.put("orderID", "local" + System.currentTimeMillis());
		callback.result(sPaid, data);
	}

	private static JSONObject ownType(JSONObject chargeData) throws Exception {
		Iterator<String> keys = chargeData.keys();
		while (keys.hasNext()) {
			JSONObject type = chargeData.optJSONObject(keys.next());
			if (type != null && LocalPay.class.getName().equals(type.optString("className"))) {
				return type;
			}
		}
		throw new Exception("no type for " + LocalPay.class.getName());
	}
}
