/*
 * Holds the flag that gates DebugHelper logging; it starts false.
 */
package com.lorlaria.video;

class DebugBase 
{
	protected static boolean debugEnabled = false;
}
