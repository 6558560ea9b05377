/*
 * Builds a signed GET query from the stored parameters and looks the resulting URL up through
 * UrlCache. It then checks the signature on the returned JSON and hands the outcome to a
 * ResponseReceiver, which writes it back into this client's response, errorCode and requestId
 * fields. Callers fill params with put and then call request. Parameters persist between calls;
 * only the old sign entry is dropped before re-signing. The signing key is the constructor secret,
 * or SignUtil's shared secret when that one is empty.
 */
package com.lorlaria.a.api;

import com.lorlaria.sdk.http.HttpHelper;
import com.lorlaria.sdk.http.UrlCache;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient {

	/**
	 * Maps parameter name to string value; put turns ints into strings and ignores null names or
	 * values, so request can cast every value to String.
	 */
	protected HashMap params;
	private UrlCache cache;
	private HttpHelper httpClient;
	private String secret = "";

	/**
	 * Result fields written by ResponseReceiver during request and reset at the start of each
	 * call.
	 */
	JSONObject response = null;
	int errorCode = 0;
	String requestId = "";

	public ApiClient() {
		this.init();
	}

	public ApiClient(String secret) {
		this.init();
		this.secret = secret;
	}

	private void init() {
		this.params = new HashMap();
		this.cache = new UrlCache();
		this.httpClient = new HttpHelper();
	}

	/**
	 * Example: params {b=2, a=1} with secret s sign the string "GETa=1b=2s", and the URL becomes
	 * url?a=1&b=2&sign=<md5>. Returns null when the cache yields nothing and throws ApiException
	 * for a nonzero error code.
	 */
	public final JSONObject request(String url) throws ApiException {
		this.response = null;
		this.errorCode = 0;
		this.requestId = "";
		SignUtil signUtil = SignUtil.getInstance();
		try {
			// the previous request's sign is not one of the signed parameters
			this.params.remove("sign");
			StringBuilder sb = new StringBuilder();
			sb.append("GET");
			Object[] keys = this.params.keySet().toArray();
			Arrays.sort(keys);
			for (final Object key : keys) {
				sb.append(key);
				sb.append("=");
				sb.append((String) this.params.get(key));
			}
			// An empty constructor secret falls back to the SignUtil instance's shared secret
			// field.
			if (this.secret.length() == 0) {
				sb.append(signUtil.secret);
			} else {
				sb.append(this.secret);
			}
			this.put("sign", SignUtil.md5(sb.toString()));
			sb = new StringBuilder();
			// Sorted again because sign was added after the first pass, so it now appears in the
			// query like any other parameter.
			Object[] queryKeys = this.params.keySet().toArray();
			Arrays.sort(queryKeys);
			for (final Object key : queryKeys) {
				if (sb.length() > 0) {
					sb.append("&");
				} else {
					sb.append("?");
				}
				sb.append(key);
				sb.append("=");
				// The single-argument encode uses the platform default charset.
				sb.append(URLEncoder.encode((String) this.params.get(key)));
			}
			url = url + sb.toString();
			String json = cache.get(url);
			ResponseListener receiver = new ResponseReceiver(this);
			if (json != null && json.length() != 0) {
				// Starts at 30600 ("Internal Server Error"), so a body that fails to parse, or
				// lacks both response_params and error_code, is reported as that error.
				int errorCode = 30600;
				String requestId = "";
				JSONObject param = null;
				try {
					final JSONObject object = new JSONObject(json);
					if (!object.isNull("response_params")) {
						param = object.getJSONObject("response_params");
						final String receivedSign = object.getString("sign");
						// the response signature is computed and compared with the received sign
						sb = new StringBuilder();
						sb.append(param.toString());
						if (this.secret.length() == 0) {
							sb.append(signUtil.secret);
						} else {
							sb.append(this.secret);
						}
						final String expectedSign = SignUtil.md5(sb.toString());
						// A mismatch, including a null expected sign, discards the payload and
						// reports 30603, which maps to "Authentication Failed".
						if (expectedSign != null && expectedSign.equalsIgnoreCase(receivedSign)) {
							errorCode = 0;
						} else {
							param = null;
							errorCode = 30603;
						}
					} else {
						if (!object.isNull("error_code")) {
							errorCode = object.getInt("error_code");
						}
						if (!object.isNull("request_id")) {
							requestId = object.getString("request_id");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The receiver copies these values into the fields, and the check below reads the
				// field, not this shadowing local variable.
				receiver.onResponse(errorCode, requestId, param);
			} else {
				return null;
			}
			// Any code other than the four mapped ones becomes "Server Error".
			if (this.errorCode != 0) {
				throw new ApiException((this.errorCode == 30600) ? "Internal Server Error"
						: ((this.errorCode == 30601) ? "Method Not Allowed"
								: ((this.errorCode == 30602) ? "Request Params Not Valid"
										: ((this.errorCode == 30603) ? "Authentication Failed"
												: "Server Error"))));
			}
			return this.response;
		} catch (Throwable thrown) {
			// Every throwable, including ApiException and checked encoding errors, leaves
			// unwrapped.
			throw ApiClient.<RuntimeException>sneakyThrow(thrown);
		}
	}

	/**
	 * A null name is ignored.
	 */
	public final void put(String param, int value) {
		if (param != null) {
			this.params.put(param, Integer.toString(value));
		}
	}

	/**
	 * A null name or value is ignored, so params never holds a null.
	 */
	public final void put(String param, String value) {
		if (param != null && value != null) {
			this.params.put(param, value);
		}
	}

	// Rethrows any throwable unchanged, checked or not.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
