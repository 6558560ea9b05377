package com.lorlaria.video;

import java.io.Serializable;

/*
 * <p>{@link JsAction}分发接口,用于开发人员的自定义js能力</p>
 */
public abstract class JsDispatcher implements Serializable {

	/**
	 * 构造方法
	 */
	public JsDispatcher() {
		// JsHelper.invoke consults this only for first-level indexes with no built-in case, and
		// calls accepts before dispatch.
		super();
	}

	/**
	 * 是否可接收抽象的JS调用
	 * 
	 * @param level
	 *            抽象索引
	 * @return
	 */
	public abstract boolean accepts(int level);

	/**
	 * 分发JsAction给调用方
	 * 
	 * @param level
	 *            抽象索引
	 * @param index
	 *            实体索引
	 * @return
	 */
	public abstract JsAction dispatch(int level, int index);

}
