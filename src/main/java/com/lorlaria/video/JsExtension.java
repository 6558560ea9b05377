package com.lorlaria.video;

/**
 * <p>广告页面的js扩展对象</p>
 */
public interface JsExtension {

}
