package com.lorlaria.video;

import org.json.JSONObject;

/**
 * <p>通用错误行为处理器</p>
 */
public abstract class BaseResponse implements JsAction {
	
	protected JsExtension extension;
	protected WebBrowser browser;
	
	/**
	 * A null object or failed serialization becomes error code 3, so this never returns null.
	 */
	static String toJsonString(JSONObject obj) {
		if (obj != null) {
			try {
				return obj.toString();
			} catch (Throwable t) {
				// ignore
			}
		}

		return errorJson(3);
	}
	
	/**
	 * Returns {"c": code}, or null if building fails.
	 */
	public static JSONObject buildJson(int code) {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("c", code);
		} catch (Throwable t) {
			json = null;
		}

		return json;
	}
	
	/**
	 * 构建JSON字符串
	 * 
	 * @param code
	 *            错误码
	 * @return 错误状态json串
	 */
	public static String errorJson(int code) {
		// Returns an empty string, not null, if no JSON could be built.
		String result = "";
		
		try {
			JSONObject json = buildJson(code);
			if (json != null) {
				result = json.toString();
			}
		} catch (Throwable t) {
			// ignore
		}

		return result;
	}

	/**
	 * 只用于广告调用,广告页面扩展使用
	 * 
	 * @param extension
	 */
	public final void setExtension(JsExtension extension){
		this.extension = extension;
	}
	
	/**
	 * 网页引擎,广告页面扩展使用
	 * 
	 * @param browser
	 */
	public final void setBrowser(WebBrowser browser){
		this.browser = browser;
	}
}
