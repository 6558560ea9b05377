/*
 * Base for JS actions that ignore param: execute serializes the JSON object from buildResult, and
 * a null result, a failed serialization or any throw each give error code 3.
 */
package com.lorlaria.video;

import org.json.JSONObject;

/**
 * <p>纯执行动作，不接收任何参数</p>
 */
public abstract class SimpleJsResponse extends BaseResponse {
	
	@Override
	public final String execute(AdContext context, ResultSource source, String param) {
		
		String result = null;
		
		try{
			result = toJsonString(buildResult(context,source));
		}catch(Throwable t){
			result = BaseResponse.errorJson(3);
		}
		
		return result;
	}
	
	/**
	 * 构建结果
	 * 
	 * @param context 广告上下文
	 * @param source 结果来源
	 * @return {@link JSONObject}对象
	 */
	protected abstract JSONObject buildResult(AdContext context,ResultSource source);
}
