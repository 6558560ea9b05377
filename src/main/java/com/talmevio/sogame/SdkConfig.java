/*
 * Answers pay-type queries asynchronously. initConfig and payConfig each post one task to the main
 * looper. That task splits the stored default list on "|", reorders it with
 * SdkHelper.sortArrayByConfig, filters it and joins the remaining types back with "|". A price of
 * 0 turns the charge filter off. The listener always runs on the main thread, even when the call
 * already came from it.
 */
package com.talmevio.sogame;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Picks the pay types for SdkHelper from the default list (meta-data PAY_SDK, "|"-separated). The
 * answers arrive later on the main thread: the list ordered by the types' weights
 * (SdkHelper.sortArrayByConfig, online config), without types of weight zero or less and, for a
 * price above 0, without types that have no charge of that price in chargeData.txt.
 */
public class SdkConfig {
	public interface SdkConfigListen {
		void onResult(String sdk);
	}

	private Context mContext;
	private String mPaySdk;
	/**
	 * Bound to the main looper, so onResult runs on the UI thread whichever thread called
	 * initConfig or payConfig.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	// Channel-specific weights are read through SdkHelper.getConfigValueString.
	public SdkConfig(Context context, String channel, String paySdk){
		mContext = context;
		mPaySdk = paySdk;
	}

	public String getDefaultSdk(){
		return mPaySdk;
	}

	public void initConfig(SdkConfigListen listen){
		answer(0, listen);
	}

	public void payConfig(int price, SdkConfigListen listen){
		answer(price, listen);
	}

	private void answer(final int price, final SdkConfigListen listen){
		mHandler.post(new Runnable(){
			@Override
			public void run() {
				// The pipe is escaped because split takes a regex. "A|B|C" gives three types, and
				// an empty default gives one empty type that is appended as is.
				String[] types = mPaySdk.split("\\|");
				SdkHelper.sortArrayByConfig(mContext, types);
				StringBuilder sdk = new StringBuilder();
				for(String type : types){
					// Skips null entries and, for a positive price, any type hasPrice rejects. For
					// price 200 with only B holding a charge priced "200", the answer is "B".
					if(type==null||(price>0&&!hasPrice(type, price)))continue;
					if(sdk.length()>0)sdk.append("|");
					sdk.append(type);
				}
				listen.onResult(sdk.toString());
			}});
	}

	/**
	 * Walks SdkHelper.mChargeData from the type to its chargeInfo object and then to each charge,
	 * comparing each charge's price as a string. So "200" matches 200 but "0200" does not, and a
	 * missing type or chargeInfo gives false.
	 */
	private static boolean hasPrice(String type, int price){
		JSONObject chargeInfo = SdkHelper.mChargeData.optJSONObject(type);
		chargeInfo = chargeInfo==null ? null : chargeInfo.optJSONObject("chargeInfo");
		if(chargeInfo==null)return false;
		Iterator<String> ids = chargeInfo.keys();
		while(ids.hasNext()){
			JSONObject charge = chargeInfo.optJSONObject(ids.next());
			if(charge!=null&&String.valueOf(price).equals(charge.optString("price")))return true;
		}
		return false;
	}
}
