package com.lorlaria.video;

import org.json.JSONObject;

/**
 * <p>需要接收参数信息的动作</p>
 */
public abstract class ArgJsResponse extends BaseResponse {
	
	/**
	 * A null param, unparsable JSON or no "a" object gives error code 2; build failures give code
	 * 3. Only the nested object reaches buildResult, e.g. {"a":{...}} passes {...}.
	 */
	@Override
	public String execute(AdContext context, ResultSource ac, String param) {
		String result = null;
		
		try {
			
			if(param == null){
				return errorJson(2);
			}
			
			JSONObject all = JsonUtil.parseObject(param);
			if(all == null){
				return errorJson(2);
			}
			
			JSONObject actions = JsonUtil.optJsonObject(all, "a", null);
			if(actions == null){
				return errorJson(2);
			}
			
			result = toJsonString(buildResult(context, actions));
		} catch (Throwable t) {
			result = errorJson(3);
		}
		
		return result;
	}
	
	/**
	 * 构建结果
	 * 
	 * @param context 广告上下文
	 * @param all 参数json串
	 * @return json串
	 */
	protected abstract JSONObject buildResult(AdContext context,JSONObject all);
}
