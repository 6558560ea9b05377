package com.umeng.analytics.game;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UMeng game analytics SDK (UMGameAgent): each payment call is kept and printed.
 */
public class UMGameAgent {
	public static final List<String> payments = new ArrayList<String>();

	/**
	 * Only recorded and printed here; UMeng uploads it.
	 */
	public static void pay(double money, String item, int number, double price, int source) {
		String pay = money + " " + item + " " + number + " " + price + " " + source;
		payments.add(pay);
		System.out.println("analytics pay " + pay);
	}
}
