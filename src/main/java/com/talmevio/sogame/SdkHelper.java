/*
 * Routes in-game payments and ads to provider classes named in the bundled chargeData.txt JSON,
 * calling their static methods by reflection. init must run first: it reads manifest meta-data for
 * the channel and the pay and ad provider lists, parses the JSON, and asks SdkConfig for the
 * charge type order, all kept in static fields that every method shares. A payment walks
 * mArrayChargeTypes in order, falling through to the next type on failure unless the provider's
 * result carries "continue" = "0", and ends in reportCharge, which sends the outcome to the native
 * layer through AndroidNDKHelper and, when asked, to analytics. Ad, banner and splash requests
 * instead rank providers by a configured weight and retry with the next lower weight on failure.
 */
package com.talmevio.sogame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.easyndk.classes.AndroidNDKHelper;
import com.talmevio.library.adv.AdvCallback;
import com.talmevio.library.charge.ChargeHelper;
import com.talmevio.library.charge.ChargePayCallback;
import com.talmevio.ui.ChargeDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and works on the fields below, so only one configuration is active per
 * process at a time.
 */
public class SdkHelper {
	private static final String TAG = "SdkHelper";
	
	/**
	 * showAdv hands the whole request to this class when Class.forName finds it, and skips the
	 * weighted provider list in that case.
	 */
	public final static String CLASS_NAME_ADV_HELPER = "com.talmevio.adv.AdvHelper";
	
	/**
	 * Created lazily by showProgressDialog and reused by later payments, so it stays bound to the
	 * activity that first created it.
	 */
	static ProgressDialog  mProgressDialog = null;
	
	/**
	 * Set by init; chargePay calls payConfig on it without a null check.
	 */
	static SdkConfig mSdkConfig = null;
	/**
	 * From manifest meta-data UMENG_CHANNEL; used as the suffix for per-channel online config keys
	 * in getConfigValueString.
	 */
	public static String mUMChannel = null;
	/**
	 * Ordered charge type names tried by chargePayInternal; null entries are skipped. Replaced
	 * whenever SdkConfig reports a new '|'-separated list.
	 */
	public static String[] mArrayChargeTypes = null;
	public static String[] mArrayAdvType = null;
	/**
	 * Parsed chargeData.txt: top-level keys are charge or ad type names, each holding className
	 * and optionally chargeInfo, config and default, plus a "default" object mapping charge IDs to
	 * integer prices.
	 */
	public static JSONObject mChargeData = null;
	public static SdkConfig.SdkConfigListen mSdkConfigListen = null;
	
	/**
	 * Each of the three steps has its own try block, so a failure in one still lets the others run
	 * and simply leaves its field null.
	 */
	public static void init(final Context context){
		mUMChannel = getMetaValue(context, "UMENG_CHANNEL");
		
		try{
			String strPaySdk = getMetaValue(context, "PAY_SDK");
			mSdkConfig = new SdkConfig(context, mUMChannel, strPaySdk);

			// The default list is installed first so a usable order exists even if the listener
			// below never reports; for example "a|b" gives {"a", "b"}.
			mArrayChargeTypes = mSdkConfig.getDefaultSdk().split("\\|");
			
			mSdkConfig.initConfig(new SdkConfig.SdkConfigListen() {
					  @Override
					  public void onResult(String sdk){
						  Log.e("sdk", "sdk init ret="+sdk);
						  // The reported string replaces the default order entirely.
						  mArrayChargeTypes = sdk.split("\\|");
					  }
			});
		}catch(Exception e){
			e.printStackTrace();
		}
		
		try{
			String strAdvSdk = getMetaValue(context, "ADV_SDK");
			// When ADV_SDK is absent, getMetaValue returns null and split throws, which is caught
			// and leaves mArrayAdvType null, so every ad entry point shows nothing.
			mArrayAdvType = strAdvSdk.split("\\|");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		try{
			// getFromAssets returns "" on any read error; charAt(0) then throws, the catch absorbs
			// it, and mChargeData stays null.
			String strData = getFromAssets(context, "chargeData.txt");
			// skip a leading byte-order mark
			if(strData.charAt(0)>=0x80){
				mChargeData = new JSONObject(strData.substring(1));
			}else{
				mChargeData = new JSONObject(strData);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Looks up the type's className and invokes its static pay(Context, String, JSONObject,
	 * ChargePayCallback), passing the whole charge data rather than the type's own section. A
	 * missing type, class or method throws to the caller.
	 */
	public static void callMethodPay(final Activity activity, String chargeType, final String chargeID, final ChargePayCallback callback)  throws Exception{
		
		JSONObject chargeTypeObj = mChargeData.getJSONObject(chargeType);
		String className = chargeTypeObj.getString("className");
		
		callMethod(className, "pay", 
						new Class[]{Context.class, String.class, JSONObject.class, ChargePayCallback.class}, 
						new Object[]{activity, chargeID, mChargeData, callback});
	}

	/**
	 * Invokes the static init(Context, JSONObject) of every listed charge type class. With
	 * shouldReturn false, callSdkMethod always throws after its loop when the list is non-null,
	 * and that is swallowed here.
	 */
	public static void callAllSdkInit(Activity activity) {
		try {
			callSdkMethod("init", new Class[] { Context.class,
					JSONObject.class }, new Object[] { activity, mChargeData },
					false);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the chargeCallback message for the native layer and, when shouldReport holds, the
	 * server report and analytics event. With null data there is nothing from a provider, so
	 * reporting is forced off and a fixed success or failure text is used.
	 */
	static void reportCharge(Activity activity, boolean result, String chargeType, JSONObject data, boolean shouldReport){
		String msg = null;
		String orderID = null;
		String goodName = null;
		String price = null;
		if(data!=null){
			try {
				price = data.optString("price", null);
				goodName = data.optString("goodName", null);
				msg = data.optString("msg", null);
				// getString throws when orderID is missing; the optString reads above have already
				// run, so only orderID stays null.
				orderID = data.getString("orderID");
			} catch (JSONException e) {
			}
		}else{
			shouldReport = false;
			if(result){
				msg = "支付成功";
			}else{
				msg = "客户端异常";
			}
		}
		
		// Null fields become empty strings so neither the JSON nor the reports carry null.
		if(price==null){
			price = "";
		}
		if(msg==null){
			msg = "";
		}
		if(orderID==null){
			orderID = "";
		}
		if(goodName==null){
			goodName = "";
		}
		JSONObject json = new JSONObject();
		try {
			// The result is sent as the string "1" or "0", not a boolean.
			json.put("result", result?"1":"0");
			json.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Sent on every call, whatever shouldReport is, so the native side always hears the
		// outcome.
		AndroidNDKHelper.SendMessageWithParameters("chargeCallback", json);
		
		if(shouldReport){
			String reportName;
			String action;
			if(result){
				reportName = "success";
				action = "pay_success";
			}else{
				reportName = "failed";
				action = "pay_failed";
			}
			
			final String goodNameFinal = goodName;
			if (result) {
				// The price string is divided by 100, so "600" gives 6.0; an empty or non-numeric
				// price makes parseInt throw out of reportCharge.
				final double dp = Integer.parseInt(price) / 100.0D;
				// The analytics payment call is posted to the UI thread. The item count and source
				// arguments are fixed at 1 and 0.
				activity.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						UMGameAgent.pay(dp, goodNameFinal, 1, dp, 0);
					}});
			}
			
			// Server report named "success" or "failed" after the result.
			ChargeHelper.report(activity, reportName, goodName, msg, orderID, price, null);
				
			HashMap<String, String> map = new HashMap<String, String>();
	        map.put("chargeType", chargeType);
	        map.put("goodName", goodName);
	        map.put("reason", msg);
	        // Analytics event pay_success or pay_failed with the type, item and message.
	        MobclickAgent.onEvent(activity, action, map);
		}
        
        
	}
	
	
	/**
	 * Returns -1 only when no charge types are known; 0 means the request was queued, not that it
	 * succeeded, and the outcome arrives through reportCharge.
	 */
	public static int chargePay(final Activity activity, final String chargeID, final boolean dialog){
		if(mArrayChargeTypes==null||mArrayChargeTypes.length<=0){
			// data is null here, so reportCharge turns reporting off despite the true argument.
			reportCharge(activity, false, "", null, true);
			return -1;
		}
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				int price = 0;
				try{
					// If "default" or the charge ID is missing, price stays 0 and payConfig still
					// runs.
					JSONObject dfChargeData = mChargeData.getJSONObject("default");
					price = dfChargeData.getInt(chargeID);
				}catch(Exception e){}
				// Shown on the UI thread before payConfig and dismissed inside its listener.
				showProgressDialog(activity, "请稍后...");
				mSdkConfig.payConfig(price, new SdkConfig.SdkConfigListen(){

					@Override
					public void onResult(String sdk) {
						try{
							Log.e("sdk", "sdk pay ret="+sdk);
							dismissProgressDialog(activity);
							mArrayChargeTypes = sdk.split("\\|");
							// After the fresh order is installed, the chain starts at index 0 with
							// reporting on.
							chargePayInternal(activity, 0, chargeID, dialog, true);
						}catch(Exception e){
							e.printStackTrace();
						}
					}});
			}});
		
		return 0;
	}
	
	/**
	 * Logs pay_request and a "request" report only when shouldReport holds. If the reflection call
	 * throws, failure is reported directly rather than through callback, so the chain does not
	 * move to the next type.
	 */
	static void callPay(Activity activity, String chargeType, String chargeID, String goodName, String price, ChargePayCallback callback, boolean shouldReport){
		if(shouldReport){
			try{
				HashMap<String, String> map = new HashMap<String, String>();
		        map.put("chargeType", chargeType);
		        map.put("goodName", goodName);
		        MobclickAgent.onEvent(activity, "pay_request", map);
		        
		        ChargeHelper.report(activity, "request", goodName, null, null, price, null);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		try{
			callMethodPay(activity, chargeType, chargeID, callback);
		}catch(Exception e){
			reportCharge(activity, false, chargeType, null, true);
			e.printStackTrace();
		}
	}
	
	/**
	 * True when no non-null entry follows chargeIndex; for {"a", null} at index 0 it returns true,
	 * so a failure of "a" is reported instead of trying the null slot.
	 */
	private static boolean isChargeIndexEnd(int chargeIndex){
		for(int i=chargeIndex+1; i<mArrayChargeTypes.length; i++){
			if(mArrayChargeTypes[i]!=null)return false;
		}
		return true;
	}
	
	/**
	 * Tries mArrayChargeTypes[chargeIndex] and, through the callback, the types after it. Only the
	 * first attempt can use the dialog and log a request; fall-through calls pass false for both,
	 * while the callback's own reports still use true.
	 */
	static void chargePayInternal(final Activity activity, final int chargeIndex, final String chargeID, final boolean dialog, final boolean shouldReport){
		if(chargeIndex>=mArrayChargeTypes.length){
			// Past the end of the list: failure goes to the native layer without analytics.
			reportCharge(activity, false, "", null, false);
			return;
		}
		final String chargeType = mArrayChargeTypes[chargeIndex];
		
		final ChargePayCallback callback = new ChargePayCallback(){
				@Override
				public void result(boolean res, JSONObject data) {
                    if (res) {
                    	reportCharge(activity, true, chargeType, data, true);
                    }
                    else {
                    	if(!isChargeIndexEnd(chargeIndex)){
                    		// fall through to the next charge type unless told not to continue
                    		boolean isCon = true;
                    		if(data!=null){
                    			try {
									// getString throws when "continue" is absent, which keeps
									// isCon true.
									String cString = data.getString("continue");
									if(cString!=null&&"0".equals(cString)){
										isCon = false;
									}
								} catch (JSONException e) {
								}
                    		}
                    		if(isCon){
                    			chargePayInternal(activity, chargeIndex+1, chargeID, false, false);
                    			return;
                    		}else{
                    			try {
									// isCon is false only when data was non-null, so data is set
									// here; this path shows the message and makes no reportCharge
									// call.
									String msg = data.getString("msg");
									if(msg!=null&&!"".equals(msg)){
										Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
								}
                    			return;
                    		}
                    	}
                    	// Reached on failure only when this was the last usable type, so "continue"
                    	// is not read here.
                    	reportCharge(activity, false, chargeType, data, true);
                    	if(data!=null){
                    		try {
								String msg = data.getString("msg");
								if(msg!=null&&!"".equals(msg)){
									Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
                    	}
                    }
				}
			};

		// A null slot fails through the same callback, so the chain advances exactly as for a
		// provider failure.
		if(chargeType==null){
			callback.result(false, null);
			return;
		}
		
		try{
			// A type without chargeInfo or without this charge ID throws into the catch below,
			// which counts as a failure of this type and moves the chain on.
			JSONObject chargeTypeObj = mChargeData.getJSONObject(chargeType);
			JSONObject chargeInfoObj = chargeTypeObj.getJSONObject("chargeInfo");
			final JSONObject chargeElementObj = chargeInfoObj.getJSONObject(chargeID);
			final String goodName = chargeElementObj.getString("goodName");
			final String price = chargeElementObj.getString("price");
			
			activity.runOnUiThread(new Runnable() {
                public void run() {
                	if(!dialog){
	                	callPay(activity, chargeType, chargeID, goodName, price, callback, shouldReport);
                	}else{
	                	// The pay and cancel hooks are stored statically before ChargeDialog
	                	// starts; cancel reports failure without analytics.
	                	ChargeDialog.setChargePay(new ChargeDialog.ChargePay(){

							@Override
							public void pay() {
								callPay(activity, chargeType, chargeID, goodName, price, callback, shouldReport);
							}

							@Override
							public void cancel() {
								reportCharge(activity, false, chargeType, null, false);
							}});
	    				Intent i = new Intent(activity, ChargeDialog.class);
	    				// Needed because startActivity may run with a non-activity context in this
	    				// flow.
	    				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    				try{
	    					Bundle mBundle = new Bundle();
	    					// A non-numeric price throws here and reports failure without opening
	    					// the dialog, though the hooks are already registered.
	    					mBundle.putInt("price", Integer.parseInt(price));
	    					mBundle.putString("goodname", goodName);
	    					i.putExtras(mBundle);
	    					activity.startActivity(i);
	    				}catch(Exception e){
	    					reportCharge(activity, false, chargeType, null, true);
	    					e.printStackTrace();
	    				}
                	}
                }
            });
		}catch(Exception e){
			Log.e(TAG, "chargeType="+chargeType+" chargeID="+chargeID+" failed");
			callback.result(false, null);
		}
	}
	
	/**
	 * Shows one interstitial ad from advTypes[advIndex] and, on failure, retries with the best
	 * provider whose weight is strictly below this one's, unless the provider sets "continue" to
	 * "0".
	 */
	private static void showAdvInternal(final Activity activity, final String[] advTypes, final int[] advPercent, final int advIndex){
		// A -1 index from getBestPercentIndex passes this check and makes advPercent[advIndex]
		// throw, which the caller's catch absorbs.
		if(advIndex>=advTypes.length)return;
		final int percent = advPercent[advIndex];
		
		final AdvCallback callback = new AdvCallback(){
						@Override
						public void result(boolean result, JSONObject data) {
			                    if (!result) {
			                		boolean isCon = true;
			                		if(data!=null){
			                			try {
											String cString = data.getString("continue");
											if(cString!=null&&"0".equals(cString)){
												isCon = false;
											}
										} catch (JSONException e) {
										}
			                		}
			                		if(isCon){
			                			// try the next best-weighted provider below the current one
			                			int tIndex = getBestPercentIndex(advPercent, percent-1);
			                			if(tIndex>=0){
			                				showAdvInternal(activity, advTypes, advPercent, tIndex);
			                			}
			                		}
			                    }
		                }
		};
		
		// Any lookup or reflection error is fed to the callback so the fallback chain still runs.
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				try{
					JSONObject advTypeObj = mChargeData.getJSONObject(advTypes[advIndex]);
					String className = advTypeObj.getString("className");
					callMethod(className, "showAdv", 
								new Class[]{Activity.class, JSONObject.class, AdvCallback.class}, 
								new Object[]{activity, mChargeData, callback});
				}catch(Exception e){
					e.printStackTrace();
					callback.result(false, null);
				}
			}});
	}
	
	/**
	 * Reads the channel-specific online parameter first, then the plain key; for "ad_spot_switch"
	 * on channel "c1" it tries "ad_spot_switch_c1" and then "ad_spot_switch". Empty values count
	 * as absent, so the result is a non-empty string or null.
	 */
	public static String getConfigValueString(Context context, String key) {
		String tKey = key+"_"+mUMChannel;
		String tValue = MobclickAgent.getConfigParams(context, tKey);
		if(tValue==null||"".equals(tValue)){
			tValue = MobclickAgent.getConfigParams(context, key);
			if(tValue==null||"".equals(tValue)){
				tValue = null;
			}
		}
		
		return tValue;
	}
	
	/**
	 * Asks each listed charge type class for getConfigValue in order, passing null as the
	 * provider's default, and returns the first non-null answer. Per-provider errors are ignored;
	 * defaultValue is used when none answers.
	 */
	public static String getSDKConfigValueString(Context context, String key, String defaultValue) {
		if(mArrayChargeTypes!=null){
			for(int i=0; i<mArrayChargeTypes.length; i++){
				try{
					final String chargeType = mArrayChargeTypes[i];
					if(chargeType!=null){
						JSONObject chargeTypeObj = mChargeData.getJSONObject(chargeType);
						String className = chargeTypeObj.getString("className");
						Object ret = SdkHelper.callMethod(className, "getConfigValue",
							new Class[]{Context.class, String.class, String.class}, 
							new Object[]{context, key, null});
						if(ret!=null){
							return (String)ret;
						}
					}
				}catch(Exception e){
					
				}
			}
		}
		
		return defaultValue;
	}
	
    /**
     * Always returns 0; the work runs later on the UI thread. A missing or "0" ad_spot_switch
     * shows nothing.
     */
    public static int showAdv(final Activity activity){
            
		activity.runOnUiThread(new Runnable()
		{	
			@Override
			public void run() {
				String ad_spot_switch = getConfigValueString(activity, "ad_spot_switch");
				if (ad_spot_switch != null && !"0".equals(ad_spot_switch)) {
					Class<?> advHelperClass = null;
					try {
						// A missing class is not an error here; it just selects the weighted
						// provider path below.
						advHelperClass = Class.forName(CLASS_NAME_ADV_HELPER);
					} catch (ClassNotFoundException e) {
					}
					if (advHelperClass != null) {
						try {
							callMethod(CLASS_NAME_ADV_HELPER, "showAdv",  
									new Class[]{Context.class}, 
									new Object[]{activity});
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Returns even when the helper call threw, so the provider list is not
						// tried as a fallback.
						return;
					}
					
					if (mArrayAdvType != null && mArrayAdvType.length > 0) {
						try {
							int[] advPercent = new int[mArrayAdvType.length];
							for (int i = mArrayAdvType.length - 1; i >= 0; i--) {
								String tName = mArrayAdvType[i];
								advPercent[i] = getConfigPercent(activity, tName);
							}
							// Integer.MAX_VALUE as the ceiling lets any positive weight qualify
							// for the first pick.
							int tIndex = getBestPercentIndex(advPercent, Integer.MAX_VALUE);
							showAdvInternal(activity, mArrayAdvType, advPercent, tIndex);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		   
		});
		
	    
	    return 0;
    }
    
    /**
     * Same weighted fallback as showAdvInternal, but the chosen provider's showFloatBanner gets
     * isTop, and a success sends an "advCallback" message with type "banner" and result "1".
     * Failures send no message.
     */
    private static void showFloatBannerInternal(final Activity activity, final boolean isTop, final String[] advTypes, final int[] advPercent, final int advIndex){
		if(advIndex>=advTypes.length)return;
		final int percent = advPercent[advIndex];
		
		final AdvCallback callback = new AdvCallback(){
						@Override
						public void result(boolean result, JSONObject data) {
			                    if (!result) {
			                		boolean isCon = true;
			                		if(data!=null){
			                			try {
											String cString = data.getString("continue");
											if(cString!=null&&"0".equals(cString)){
												isCon = false;
											}
										} catch (JSONException e) {
										}
			                		}
			                		if(isCon){
			                			int tIndex = getBestPercentIndex(advPercent, percent-1);
			                			if(tIndex>=0){
			                				showFloatBannerInternal(activity, isTop, advTypes, advPercent, tIndex);
			                			}
			                		}
			                    }else{
									JSONObject json = new JSONObject();
									try {
										json.put("type", "banner");
										json.put("result", "1");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									AndroidNDKHelper.SendMessageWithParameters("advCallback", json);
			                    }
		                }
		};
		
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				try{
					JSONObject advTypeObj = mChargeData.getJSONObject(advTypes[advIndex]);
					String className = advTypeObj.getString("className");
					callMethod(className, "showFloatBanner", 
								new Class[]{Activity.class, JSONObject.class, boolean.class, AdvCallback.class}, 
								new Object[]{activity, mChargeData, isTop, callback});
				}catch(Exception e){
					callback.result(false, null);
				}
			}});
	}
    
    /**
     * Unlike showAdv, there is no dedicated helper class path here; only the weighted provider
     * list is used.
     */
    public static int showFloatBanner(final Activity activity, final boolean isTop){
		activity.runOnUiThread(new Runnable()
		{	
			@Override
			public void run() {
				String ad_spot_switch = getConfigValueString(activity, "ad_spot_switch");
				if (ad_spot_switch != null && !"0".equals(ad_spot_switch)) {
					if (mArrayAdvType != null && mArrayAdvType.length > 0) {
						try {
							int[] advPercent = new int[mArrayAdvType.length];
							for (int i = mArrayAdvType.length - 1; i >= 0; i--) {
								String tName = mArrayAdvType[i];
								advPercent[i] = getConfigPercent(activity, tName);
							}
							int tIndex = getBestPercentIndex(advPercent, Integer.MAX_VALUE);
							showFloatBannerInternal(activity, isTop, mArrayAdvType, advPercent, tIndex);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		   
		});
		
	    
	    return 0;
    }
    
    
    /**
     * Finishing the current activity removes it, so the splash screen is not returned to.
     */
    private static void showActivity(Activity activity, Class<?> c){
		Intent intent = new Intent();
		intent.setClass(activity, c);
		activity.startActivity(intent);
		activity.finish();
    }
    
	/**
	 * Running out of providers goes straight to nextActivity. On a failure the callback tries the
	 * next lower weight; when none is left, or on success, it moves on to nextActivity. A
	 * "continue" of "0" returns without navigating.
	 */
	private static void showAdvSplashInternal(final Activity activity, final ViewGroup viewGroup, final Class<?> nextActivity, final String[] advTypes, final int[] advPercent, final int advIndex){
		if(advIndex>=advTypes.length){
			showActivity(activity, nextActivity);
			return;
		}
		final int percent = advPercent[advIndex];
		
		final AdvCallback callback = new AdvCallback(){
						@Override
						public void result(boolean result, JSONObject data) {
			                    if (!result) {
			                		boolean isCon = true;
			                		if(data!=null){
			                			try {
											String cString = data.getString("continue");
											if(cString!=null&&"0".equals(cString)){
												isCon = false;
											}
										} catch (JSONException e) {
										}
			                		}
			                		if(isCon){
			                			int tIndex = getBestPercentIndex(advPercent, percent-1);
			                			if(tIndex>=0){
			                				showAdvSplashInternal(activity, viewGroup, nextActivity, advTypes, advPercent, tIndex);
			                				return;
			                			}
			                		}else{
			                			return;
			                		}
			                    }
			                	showActivity(activity, nextActivity);
		                }
		};
		
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				try{
					JSONObject advTypeObj = mChargeData.getJSONObject(advTypes[advIndex]);
					String className = advTypeObj.getString("className");
					callMethod(className, "showAdvSplash", 
								new Class[]{Activity.class, ViewGroup.class, JSONObject.class, Class.class, AdvCallback.class}, 
								new Object[]{activity, viewGroup, mChargeData, nextActivity, callback});
				}catch(Exception e){
					callback.result(false, null);
				}
			}});
	}
	
    
    
    /**
     * Every path moves on to nextActivity except a provider that fails with "continue" = "0"; with
     * the switch off or no ad types, it moves on at once.
     */
    public static int showAdvSplash(final Activity activity, final ViewGroup viewGroup, final Class<?> nextActivity){
		activity.runOnUiThread(new Runnable()
		{	
			@Override
			public void run() {
				String ad_spot_switch = getConfigValueString(activity, "ad_spot_switch");
				if (ad_spot_switch != null && !"0".equals(ad_spot_switch)) {
					if (mArrayAdvType != null && mArrayAdvType.length > 0) {
						try {
							int[] advPercent = new int[mArrayAdvType.length];
							for (int i = mArrayAdvType.length - 1; i >= 0; i--) {
								String tName = mArrayAdvType[i];
								advPercent[i] = getConfigPercent(activity, tName);
							}
							int tIndex = getBestPercentIndex(advPercent, Integer.MAX_VALUE);
							showAdvSplashInternal(activity, viewGroup, nextActivity, mArrayAdvType, advPercent, tIndex);
							return;
						} catch (Exception e) {
							e.printStackTrace();
							showActivity(activity, nextActivity);
							return;
						}
					}
				}
				
				showActivity(activity, nextActivity);
			}
		   
		});
		
	    return 0;
    }        
	
    class ExitException extends Exception { 
    }
    
    
    /**
     * With shouldReturn true, returns the result of the first class that does not throw, even a
     * null one; with shouldReturn false, calls every class and then throws. Per-class errors are
     * swallowed, and a null list returns null without calling anything.
     */
    public static Object callSdkMethod(String methodName, Class<?>[] parameterTypes, Object[] params, boolean shouldReturn) throws Exception{
		if(mArrayChargeTypes!=null){
			for(int i=0; i<mArrayChargeTypes.length; i++){
				try{
					final String chargeType = mArrayChargeTypes[i];
					if(chargeType!=null){
						JSONObject chargeTypeObj = mChargeData.getJSONObject(chargeType);
						String className = chargeTypeObj.getString("className");
						Object obj = callMethod(className, methodName, parameterTypes, params);
						if(shouldReturn){
							return obj;
						}
					}
				}catch(Exception e){}
			}
			throw new Exception();
		}
		return null;
    }

		    /**
		     * Invokes a public static method by name with a null receiver; a missing class or
		     * method throws ClassNotFoundException or NoSuchMethodException, and errors inside the
		     * target arrive wrapped in InvocationTargetException.
		     */
		    public static Object callMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] params) throws Exception{
				Class<?> curClass = Class.forName(className);
				if(curClass!=null){
					Method method = curClass.getMethod(methodName, parameterTypes);
					if(method!=null){
						return method.invoke(null, params);
					}
				}
				throw new Exception();
		    }

	    
	    // index of the highest positive weight below maxPercent, or -1 if none
	    private static int getBestPercentIndex(int[] advPercent, int maxPercent) {
				// Scanning backward with <= makes ties go to the lowest index: for {5, 3, 3} with
				// maxPercent 4 it returns 1. Because each retry searches strictly below the failed
				// weight, index 2 with the same weight is never reached.
				int currentIndex = -1;
				for (int i = advPercent.length - 1; i >= 0; i--) {
					int percent = advPercent[i];
					if ((percent >= maxPercent) || (percent <= 0)) continue; 
					if (currentIndex < 0) {
						currentIndex = i;
					} else if (advPercent[currentIndex] <= percent) {
						currentIndex = i;
					}
				}       
				return currentIndex;
	    }
	    
	    /**
	     * Weight of a provider type: 0 for a null name; with a "config" key, the online
	     * parameter's integer value, or 1 when that parameter is absent (the "default" key is not
	     * consulted then); without "config", the integer in "default"; otherwise 1. A non-numeric
	     * value throws NumberFormatException to the caller.
	     */
	    public static int getConfigPercent(Context context, String typeName){
	    	if(typeName==null)return 0;
	    	
	    	JSONObject typeItem;
	    	String configName = null;
	    	String configDefault = null;
	    	try{
	    		typeItem = mChargeData.getJSONObject(typeName);
	    		configName = typeItem.optString("config", null);
	    		configDefault = typeItem.getString("default");
	    	}catch(JSONException e){
	    	}
	    	
	    	if(configName!=null){
	    		String percentValue = getConfigValueString(context, configName);
	    		if(percentValue!=null)return Integer.parseInt(percentValue);
	    	}else if(configDefault!=null){
	    		return Integer.parseInt(configDefault);
	    	}
	    	
	    	return 1;
	    }
	    
	    /**
	     * In place, for each position from the last down to 1, swaps the smallest-weight type
	     * among indices 0..ii into ii, leaving the array ordered by descending weight. Types with
	     * weight 0 or less become null. Weights a=2, b=5, c=3 in [a, b, c] become [b, c, a].
	     */
	    public static void sortArrayByConfig(Context context, String[] arrayType){
	    	for(int ii=arrayType.length-1; ii>=1; ii--){
	    		String ti = arrayType[ii];
	    		if(ti==null)continue;
	    		int pi = getConfigPercent(context, ti);
	    		if(pi<=0){
	    			arrayType[ii] = null;
	    			continue;
	    		}
	    		for(int jj=ii-1; jj>=0; jj--){
	    			String tj = arrayType[jj];
		    		if(tj==null)continue;
		    		int pj = getConfigPercent(context, tj);
		    		if(pj<=0){
		    			arrayType[jj] = null;
		    			continue;
		    		}
		    		if(pi>pj){
		    			arrayType[ii] = tj;
		    			arrayType[jj] = ti;
		    			ti = tj;
		    			pi = pj;
		    		}
	    		}
	    	}
	    }
	    
		/**
		 * Returns null for a null context or key, a missing package entry, absent meta-data, or a
		 * key with no string value.
		 */
		public static String getMetaValue(Context context, String metaKey) {
		    Bundle metaData = null;
		    String metaValue = null;
		    if (context == null || metaKey == null) {
		    	return metaValue;
		    }
		    try {
		      ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
		          context.getPackageName(), PackageManager.GET_META_DATA);
		      if (null != ai) {
		    	  metaData = ai.metaData;
		      }
		      if (null != metaData) {
		    	  metaValue = metaData.getString(metaKey);
		      }
		    } catch (PackageManager.NameNotFoundException e) {

		    }
		    return metaValue;
		}
		
		/**
		 * Same lookup as getMetaValue but returns defaultValue wherever that one would return
		 * null, and also when the stored value is not an int.
		 */
		public static int getMetaValueInt(Context context, String metaKey, int defaultValue) {
		    Bundle metaData = null;
		    int metaValue = defaultValue;
		    if (context == null || metaKey == null) {
		    	return metaValue;
		    }
		    try {
		      ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
		          context.getPackageName(), PackageManager.GET_META_DATA);
		      if (null != ai) {
		    	  metaData = ai.metaData;
		      }
		      if (null != metaData) {
		    	  metaValue = metaData.getInt(metaKey, defaultValue);
		      }
		    } catch (PackageManager.NameNotFoundException e) {

		    }
		    return metaValue;
		}
		
		/**
		 * Line breaks are dropped when lines are joined, which JSON content tolerates; any error
		 * yields "".
		 */
		public static String getFromAssets(Context context, String fileName){
			try { 
				InputStreamReader inputReader = new InputStreamReader( context.getResources().getAssets().open(fileName));
				BufferedReader bufReader = new BufferedReader(inputReader);
				String line=""; 
				String Result="";
				while((line = bufReader.readLine()) != null)
				    Result += line; 
				bufReader.close();
				return Result;
			} catch (Exception e) { 
				e.printStackTrace(); 
				try {
					return "";
				} catch (Exception e1) {
					e1.printStackTrace();
				}    
			}

			return "";
		}
		
		/**
		 * False for a null context or no active network; otherwise the active network's
		 * availability flag.
		 */
		private static boolean isNetworkConnected(Context context) {
	        if (context != null) {  
	            ConnectivityManager mConnectivityManager = (ConnectivityManager) context  
	                    .getSystemService(Context.CONNECTIVITY_SERVICE);  
	            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
	            if (mNetworkInfo != null) {  
	                return mNetworkInfo.isAvailable() ;  
	            }  
	        }  
	        return false;
	    } 
		 
		/**
		 * Must run on the UI thread, as chargePay ensures; a dialog that is already showing only
		 * gets its message updated.
		 */
		static void showProgressDialog(Activity activity,String msg){
			if(mProgressDialog==null){
				mProgressDialog = new ProgressDialog(activity);
			}
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage(msg);
			if(!mProgressDialog.isShowing()){
				mProgressDialog.show();
			}
		}
		
		/**
		 * The dialog object is kept after dismissal so the next showProgressDialog reuses it.
		 */
		public static void dismissProgressDialog(Activity activity){
			if(mProgressDialog!=null && mProgressDialog.isShowing()){
				mProgressDialog.dismiss();			
			}
		}
		
}
