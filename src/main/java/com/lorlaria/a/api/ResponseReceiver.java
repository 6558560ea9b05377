/*
 * Writes a request outcome into the owning ApiClient's package-visible fields.
 */
package com.lorlaria.a.api;

import org.json.JSONObject;

final class ResponseReceiver implements ResponseListener {
	final ApiClient apiClient;

	ResponseReceiver(final ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	@Override
	public final void onResponse(final int errorCode,
			final String requestId, final JSONObject response) {
		this.apiClient.errorCode = errorCode;
		this.apiClient.requestId = requestId;
		// The payload is kept only on success, so a failed call leaves response at the null that
		// request set.
		if (errorCode == 0) {
			this.apiClient.response = response;
		}
	}
}
