package com.lorlaria.video;

/**
 * <p>操作结果的反馈来源</p>
 */
public interface ResultSource {

	/**
	 * 获得操作结果
	 * 
	 * @return
	 */
	ResultCode getResultCode();

}
