package com.lorlaria.video;

/**
 * ClassName: DebugHelper <br/>
 * Function: 调试帮助类. <br/>
 */
public class DebugHelper extends DebugBase 
{
	
	/**
	 * Assigned once in the static block when the class loads.
	 */
	public static final String TEST_TAG;

	public static void init() {
	}
	
	static {
		TEST_TAG = "Test";
	}


	public static void release() {
	}

}
