package com.lorlaria.video;

import android.app.Activity;
import android.content.Context;

/**
 * <p>广告上下文，广告都依赖此上下文进行加载</p>
 */
public interface AdContext {

	/**
	 * 广告实例初始化的执行结果
	 * 
	 * @return
	 */
	ResultCode getInitResult();

	/**
	 * 广告实例启动的执行结果
	 * 
	 * @return
	 */
	ResultCode getStartResult();

	/**
	 * activity对象
	 * 
	 * @see Activity
	 * @return
	 */
	Activity getActivity();

	/**
	 * 普通context对象
	 * 
	 * @see Context
	 * @return
	 */
	Context getContext();

	/**
	 * 判断广告是否就绪
	 * 
	 * @return
	 */
	ResultCode checkReady();

	/**
	 * 报告广告进度
	 * 
	 * @param type  进度类型
	 * @param value 进度值
	 * @return
	 */
	ResultCode reportProgress(int type, float value);

	/**
	 * 广告展示
	 * 
	 * @return
	 */
	ResultCode loadAd();

	/**
	 * 广告优先级
	 * 
	 * @return 广告优先级
	 */
	int getPriority();

	/**
	 * 广告图位置表示
	 * 
	 * @return 广告图位置，用数字表示
	 */
	int getSpace();

	/**
	 * 广告类型号，用数字表示
	 * 
	 * @return
	 */
	int getType();
}
