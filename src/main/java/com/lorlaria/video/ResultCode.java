package com.lorlaria.video;

/**
 * <p>该类用于枚举目前时候系统的一些状态</p>
 */
public final class ResultCode {

	/**
	 * 不支持
	 */
	public static final ResultCode UNSUPPORTED = new ResultCode("UnSupport",0);

	/**
	 * 操作成功
	 */
	public static final ResultCode SUCCESS = new ResultCode("Success", 1);

	/**
	 * 发生异常
	 */
	public static final ResultCode EXCEPTION = new ResultCode("Exception", 2);

	/**
	 * Keep this order equal to each index so that values()[i].ordinal() == i when codes are added.
	 */
	private static final ResultCode[] VALUES = {ResultCode.UNSUPPORTED, ResultCode.SUCCESS, ResultCode.EXCEPTION};
	
	int index;
	String name;
	
	private ResultCode(String name,int i){
		this.index = i;
		this.name = name;
	}

	public static ResultCode[] values(){
		// Cloned so callers cannot alter the shared array.
		return (ResultCode[]) VALUES.clone();
	}
	
	public final int ordinal(){
		return index;
	}
}
