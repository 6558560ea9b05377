/*
 * Callback through which request passes the decoded error code, request id and verified payload.
 */
package com.lorlaria.a.api;

import org.json.JSONObject;

public interface ResponseListener {

	void onResponse(int errorCode, String requestId, JSONObject response);
}
