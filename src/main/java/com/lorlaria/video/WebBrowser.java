package com.lorlaria.video;

/**
 * <p>广告页面使用的网页浏览器</p>
 */
public interface WebBrowser {
	
}
