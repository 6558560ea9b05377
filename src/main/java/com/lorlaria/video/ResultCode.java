package com.lorlaria.video;

/**
 * <p>该类用于枚举目前时候系统的一些状态</p>
 */
public enum ResultCode {

	/**
	 * 不支持
	 */
	UNSUPPORTED,

	/**
	 * 操作成功
	 */
	SUCCESS,

	/**
	 * 发生异常
	 */
	EXCEPTION
}
