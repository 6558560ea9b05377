package com.easyndk.classes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the game's native bridge (EasyNDK's AndroidNDKHelper): instead of calling into the
 * game's native code it keeps and prints each message, as "name {params}".
 */
public class AndroidNDKHelper {
	public static final List<String> messages = new ArrayList<String>();

	public static void SendMessageWithParameters(String methodToCall, JSONObject paramList) {
		String msg = methodToCall + " " + paramList;
		messages.add(msg);
		System.out.println("native <- " + msg);
	}
}
