package com.talmevio.library.charge;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the charge library's report to its server (ChargeHelper.report): each report is
 * kept and printed instead of sent.
 */
public class ChargeHelper {
	public static final List<String> reports = new ArrayList<String>();

	public static void report(Context context, String name, String goodName, String msg, String orderID, String price, String extra) {
		String report = name + " " + goodName + " " + msg + " " + orderID + " " + price + " " + extra;
		reports.add(report);
		System.out.println("charge report " + report);
	}
}
