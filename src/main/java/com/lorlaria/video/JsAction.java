/*
 * Single-method contract for JS calls: it takes the ad context, result source and raw parameter,
 * and returns a response string.
 */
package com.lorlaria.video;

/**
 * <p>广告页面js调用的处理接口，返回响应字符串</p>
 */
public interface JsAction {
	
	String execute(AdContext context,ResultSource source,String param);

}
