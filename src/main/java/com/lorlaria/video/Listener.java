package com.lorlaria.video;

/**
 * ClassName:Listener
 * Function: 观察者接口
 */
public interface Listener {
}
