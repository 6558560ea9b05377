/*
 * Base for JS actions that take arguments: execute parses param as a JSON object and hands its "a"
 * object to buildResult, then serializes the answer. A null param, a null parse result or a
 * missing "a" give error code 2, and any throw gives code 3.
 */
package com.lorlaria.video;

import org.json.JSONObject;

/**
 * <p>需要接收参数信息的动作</p>
 */
public abstract class ArgJsResponse extends BaseResponse {
	
	@Override
	public String execute(AdContext context, ResultSource source, String param) {
		String result = null;
		
		try {
			
			if(param == null){
				return errorJson(2);
			}
			
			JSONObject root = JsonUtil.parseObject(param);
			if(root == null){
				return errorJson(2);
			}
			
			JSONObject args = JsonUtil.optJsonObject(root, "a", null);
			if(args == null){
				return errorJson(2);
			}
			
			result = toJsonString(buildResult(context, args));
		} catch (Throwable t) {
			result = errorJson(3);
		}
		
		return result;
	}
	
	/**
	 * 构建结果
	 * 
	 * @param context 广告上下文
	 * @param args 参数json串
	 * @return json串
	 */
	protected abstract JSONObject buildResult(AdContext context,JSONObject args);
}
