/*
 * Entry point for showing adverts: one shared instance holds the configuration, the init state and
 * the advert being shown, and the listener and handler classes read and write its package fields
 * directly. init stores the keys and queues an init request on the handler; the result of that
 * request sets initStatus and, on success, starts a loop that asks AdScheduler every five seconds
 * whether to reload. Each show method needs initStatus to be success, then takes an advert from
 * AdScheduler, claims the single currentAdvert slot, starts playback through VideoManager and
 * reports the show. The playback listeners later free the slot and answer showListen.
 */
package com.lorlaria;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.lorlaria.sdk.model.Advert;
import com.lorlaria.a.device.AdScheduler;
import com.lorlaria.a.device.LocalStore;
import com.lorlaria.a.device.VisitTimer;
import com.lorlaria.adcache.AdCacheInitializer;
import com.lorlaria.adcache.AdCacheReloader;
import com.lorlaria.adcache.AdReporter;
import com.lorlaria.video.VideoManager;

public class TvAdvert {

	private static final String TAG = "TvAdvert";

	public static final boolean IS_TV= true;
	/**
	 * The message codes TvAdvertHandler runs.
	 */
	static final int HANDLER_INIT_REQUEST = 100;
	static final int HANDLER_CHECK_VALID = 101;
	static final int HANDLER_TOAST = 102;
	static final int HANDLER_PRELOAD = 103;
	
	/**
	 * The values of initStatus; InitListener and ReloadListener set the results.
	 */
	private static final int INIT_STATUS_UNINIT = 0;
	static final int INIT_STATUS_SUCCESS = 1;
	static final int INIT_STATUS_FAIL = 2;
	static final int INIT_STATUS_NET_ERROR = 3;
	/**
	 * requestCache sets this while a request is pending, so a show call made then fails with
	 * status 4 in its message.
	 */
	private static final int INIT_STATUS_WATTING = 4;
	private static TvAdvert gTvAdvert = null;

	String appKey = "00000000";
	String channel= "TV001";// 渠道
	
	Context baseContext;
	LocalStore localInfo= null;// 本地信息
	AdScheduler advertManager= null;// 广告管理
	/**
	 * Only INIT_STATUS_SUCCESS lets a show method go on; any other value, including the starting
	 * UNINIT, makes it answer code 1 at once.
	 */
	int initStatus= INIT_STATUS_UNINIT;
	String initInfo= "";// 初始化结果描述
	TvAdvertListen initListen= null;// 初始化结果回调函数
	TvAdvertListen showListen= null;// 展示结果回调函数
	private ProgressDialog waittingDialog= null;// 等待提示框
	private String videoDesc= null;// 本次视频的描述信息
	/**
	 * This slot is non-null while a spot or video advert plays. setCurrentAdvert claims it, and
	 * the playback listeners clear it on complete, fail or interrupt.
	 */
	Advert currentAdvert= null;// 当前正在展示的advert
	VisitTimer checkVisit= null;// 视频广告的监听定时器
	
	/**
	 * The handler is created with the object, so through Handler's no-argument constructor it runs
	 * messages on the looper of the thread that first calls getInstance.
	 */
	Handler handler= new TvAdvertHandler(this);
	
	private void showWatting(String desc) {
		waittingDialog= new ProgressDialog(baseContext);
		waittingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		waittingDialog.setMessage(desc);
		waittingDialog.setIndeterminate(false);
		waittingDialog.setCancelable(false);
		waittingDialog.show();
	}
	
	private void hideWatting() {
		if (this.waittingDialog!= null) {
			if (this.waittingDialog.isShowing()) {
				this.waittingDialog.hide();
			}
		}
	}

	/**
	 * Runs from HANDLER_CHECK_VALID. When a refresh is due, it starts a reload and returns without
	 * rescheduling, because ReloadListener schedules the next check itself. Otherwise it checks
	 * again in five seconds.
	 */
	void checkVaild() {
		if (this.advertManager.needsRefresh()) {
			this.reloadCache();
			return;
		}
		handler.sendEmptyMessageDelayed(HANDLER_CHECK_VALID, 1000*5);
	}
	
	/**
	 * Marks the state as waiting before the asynchronous request, and InitListener replaces that
	 * with the outcome. init must have run first, because localInfo is read here.
	 */
	void requestCache() {
		initStatus= INIT_STATUS_WATTING;
		new AdCacheInitializer(baseContext).requestConfig(appKey, localInfo.getDeviceId(), channel, new InitListener(this));
	}
	
	private void reloadCache() {
		new AdCacheReloader(baseContext).reload(appKey, localInfo.getDeviceId(), channel, new ReloadListener(this));
	}
	
	
	public Advert getCurrentAdvert() {
		return this.currentAdvert;
	}
	
    private TvAdvert() {  
    }  
  
    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static TvAdvert getInstance() {  
        if (gTvAdvert == null) {  
        	gTvAdvert = new TvAdvert();  
        }  
        return gTvAdvert;  
    }  
  
    public String getVideoDesc() {
    	return this.videoDesc;
    }
    
    
    /**
     * 初始化
     * 
     * @param context
     *            上下文
     * @param userId
     *            usercode分配
     * @param channelId
     *            渠道参数，表示推广的渠道
     * @param callback
     *            操作的结果回调，初始化结果为失败将无法展示广告，但是并不影响您游戏的进度
     */
    public void init(Context context, String userId, String channelId,
            TvAdvertListen callback) {
    	// init may be called again: it replaces the keys and the callback, releases the scheduler
    	// and cancels any pending validity check before it queues a new request.
    	this.appKey= userId;
    	this.channel= channelId;
    	// The application context is kept so that this long-lived instance does not hold on to the
    	// caller's context.
    	this.baseContext= context.getApplicationContext();
    	this.initListen= callback;
    	this.localInfo= LocalStore.getInstance(baseContext);
    	this.advertManager= AdScheduler.getInstance(baseContext);
    	this.advertManager.release();
    	// a fresh init starts its own validity polling loop
    	handler.removeMessages(HANDLER_CHECK_VALID);
    	handler.sendEmptyMessage(HANDLER_INIT_REQUEST);
    }
    
    /**
     * 预加载视频播放环境。
     * 
     * @param context
     */
    public void preloadVideo(Context context) {
    	// Preloading uses the stored baseContext, so init should have run before this.
    	handler.sendEmptyMessage(HANDLER_PRELOAD);
    }
    
    /**
     * 展示开机广告（类型1）
     * 
     * @param context
     *            上下文
     * @param callback
     *            操作的结果回调
     */
    public void showSplashAdvert(Context context, TvAdvertListen callback) {
    	// Each show method returns code 1 and changes no state when init has not succeeded.
    	if (INIT_STATUS_SUCCESS!= initStatus) {
    		if (callback!= null) {
    			callback.OnResult(1, "初始化失败："+ initStatus);
    		}
    		return;
    	}
    	
    	Advert ad= this.advertManager.pollTypeOne();// 从本地轮询要展示的广告
    	if (ad== null) {
    		if (callback!= null) {
    			callback.OnResult(1, "无可用广告");
    		}
    		return;
    	}
    	this.showListen= callback;
    }
    
    
    /**
     * 展示插屏广告（类型0）
     * 
     * @param context
     *            上下文
     * @param callback
     *            操作的结果回调
     */
    public void showSpotAdvert(Context context, TvAdvertListen callback) {
    	if (INIT_STATUS_SUCCESS!= initStatus) {
    		if (callback!= null) {
    			callback.OnResult(1, "初始化失败："+ initStatus);
    		}
    		return;
    	}
    	
    	// Nothing is claimed or stored when no advert is available, and the failure is reported
    	// with advert id 0.
    	Advert ad= this.advertManager.pollTypeZero();// 从本地轮询要展示的广告
    	if (ad== null) {
    		if (callback!= null) {
    			callback.OnResult(1, "无可用广告");
    		}
    		new AdReporter(this.baseContext).report(this.appKey, this.localInfo.getDeviceId(), this.channel, 0, "showSpotAdvert fail", null);
    		return;
    	}
    	// The callback is stored only after the slot is claimed. A call rejected because an advert
    	// is already showing therefore leaves the playing advert's callback in place.
    	if (!setCurrentAdvert(ad)) {// 设置当前展示的广告信息
    		if (callback!= null) {
    			callback.OnResult(1, "当前已有广告在展示");
    		}
    		return;
    	}
    	// showListen is shared by all show calls, so the playback listener answers whichever
    	// callback was stored last.
    	this.showListen= callback;
    	
		// 展示广告
    	VideoManager.getInstance(context).playSpot(context, new SpotAdvertListener(this));
    	
    	// The show is reported as soon as playback starts; any outcome reports come from the
    	// listener.
    	new AdReporter(this.baseContext).report(this.appKey, this.localInfo.getDeviceId(), this.channel, ad.getId(), "show", null);
    }

    
    /**
     * 展示视频广告
     * 
     * @param context
     *            上下文
     * @param videoDesc
     *            额外的视频描述信息，会在广告展示中一起展示，适用于手游出现随机事件时，例如一个任务完成，可以告诉用户进行了哪个任务。
     * 					（建议语句：点击为您选中的XXX进行活动吧）
     * @param callback
     *            操作的结果回调
     *            	
     */
	public void showVideoAdvert(Context context, String videoDesc,
			TvAdvertListen callback) {
		showVideoAdvert(false, context, videoDesc, callback);
	}
    
   
    /**
     * 展示视频广告
     * 
     * @param context
     *            上下文
     * @param videoDesc
     *            额外的视频描述信息，会在广告展示中一起展示，适用于手游出现随机事件时，例如一个任务完成，可以告诉用户进行了哪个任务。
     * 					（建议语句：点击为您选中的XXX进行活动吧）
     * @param callback
     *            操作的结果回调
     */
	public void showVideoAdvert(boolean needApk, Context context,
			String videoDesc, TvAdvertListen callback) {
		if (INIT_STATUS_SUCCESS != initStatus) {
			if (callback != null) {
				callback.OnResult(1, "初始化失败：" + initStatus);
			}
			return;
		}

		// 设置本次视频描述
		if (videoDesc != null && videoDesc.trim().length() > 0) {
			// Example: "  Level 3 " is stored as "Level 3", while null, empty or blank input
			// clears the previous description.
			this.videoDesc = videoDesc.trim();
		} else {
			this.videoDesc = null;
		}

		Advert ad = this.advertManager.pollPreferred(needApk);// 从本地轮询要展示的广告
		if (ad == null) {
			if (callback != null) {
				callback.OnResult(1, "无可用广告");
			}
			new AdReporter(this.baseContext).report(this.appKey,
					this.localInfo.getDeviceId(), this.channel, 0,
					"showVideoAdvert fail", null);
			return;
		}
		if (!setCurrentAdvert(ad)) {// 设置当前展示的广告信息
			if (callback != null) {
				callback.OnResult(1, "当前已有广告在展示");
			}
			return;
		}
		this.showListen = callback;

		// 拼装窗口标题
		String desc = ""; // 窗口描述信息
		String thank = ""; // 用户感谢信息
		// The value is read back through the shared instance, so it is this call's trimmed text
		// when this object is that instance. Example: "Level 3" becomes "(Level 3)" and is added
		// to the end of both texts.
		String extDesc = TvAdvert.getInstance().getVideoDesc();
		if (extDesc != null && !"".equals(extDesc)) {
			extDesc = "(" + extDesc + ")";
		} else {
			extDesc = "";
		}
		// Only types 2 and 3 get texts; any other type sets both texts to empty strings, which
		// replaces what the config held.
		if (ad.getType() == 2) {
			desc = "任务未完成\n退出将无法获取奖励" + extDesc;
			thank = "任务完成\n恭喜你获得游戏奖励" + extDesc;
		} else if (ad.getType() == 3) {// 下载
			desc = "任务未完成\n只有手机扫码下载才能获得游戏奖励" + extDesc;
			thank = "任务完成\n恭喜你获得游戏奖励" + extDesc;
		}
		// 设置窗口标题
		VideoManager.getInstance(context).getConfig().setDescText(desc);
		VideoManager.getInstance(context).getConfig().setThankText(thank);

		// 展示视频广告
		VideoManager.getInstance(context).playVideo(context, new VideoAdvertListener(this));

		new AdReporter(this.baseContext).report(this.appKey, this.localInfo.getDeviceId(), this.channel, ad.getId(), "show", null);
	}

    /**
     * 设置正在展示的广告
     * 
     * @param ad
     * @return true设置成功，false设置失败
     */
    private boolean setCurrentAdvert(Advert ad) {
    	// Returns false and changes nothing while another advert holds the slot.
    	if (this.currentAdvert!= null) {
    		return false;
    	}
    	this.currentAdvert= ad;
    	return true;
    }
    
    
    
}
