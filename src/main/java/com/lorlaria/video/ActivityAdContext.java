/*
 * Adapts an ad config and a JsBridge view to the AdContext contract, so callers get ResultCode
 * values instead of exceptions. loadAd clears the bridge history, then either saves the config
 * content as bytes or loads the config URL. It makes the bridge call directly when already on the
 * main thread, or otherwise posts a task that reads this object's fields later. checkReady and
 * reportProgress forward to the bridge and map its boolean answer to SUCCESS or EXCEPTION, while
 * init and start always report UNSUPPORTED.
 */
package com.lorlaria.video;

import android.app.Activity;
import android.content.Context;

import org.apache.http.util.EncodingUtils;

public final class ActivityAdContext implements AdContext {

	/**
	 * adBrowser and adConfig are also read by SaveBytesTask at the time it runs, so their values
	 * then, not when the task was posted, decide what gets saved.
	 */
	protected JsBridge adBrowser;
	protected CacheConfig adConfig;
	protected Activity activity;
	protected Context appContext;



	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            项目主要使用的做为混合框架使用的activity界面
	 * @param view
	 *            广告界面
	 * @param config
	 *            广告附属配置
	 */
	public ActivityAdContext(Activity activity, JsBridge view,
			CacheConfig config) {
		// activity must be non-null here, because the next line takes its application context.
		this.activity = activity;
		this.appContext = this.activity.getApplicationContext();
		this.adBrowser = view;
		this.adConfig = config;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            项目使用的Context，若为Activity则同时作为activity界面
	 * @param view
	 *            广告界面
	 * @param config
	 *            广告附属配置
	 */
	public ActivityAdContext(Context context,
			JsBridge view, CacheConfig config) {

		// A non-Activity context leaves activity null, so getActivity then returns null while
		// getContext still returns the application context.
		if (context instanceof Activity) {
			this.activity = (Activity) context;
		}

		this.appContext = context.getApplicationContext();
		this.adBrowser = view;
		this.adConfig = config;
	}

	@Override
	public final ResultCode getInitResult() {
		return ResultCode.UNSUPPORTED;
	}

	@Override
	public final ResultCode getStartResult() {
		return ResultCode.UNSUPPORTED;
		
	}

	@Override
	public final Activity getActivity() {
		return activity;
	}

	@Override
	public final Context getContext() {
		return appContext;
	}

	@Override
	public final ResultCode checkReady() {
		try {
			// A null bridge and a false postAdvertStatus answer both give EXCEPTION.
			if (adBrowser.postAdvertStatus()){
				return ResultCode.SUCCESS;
			}
		} catch (Throwable t) {
			// ignore
		}

		return ResultCode.EXCEPTION;
	}

	@Override
	public final ResultCode loadAd() {
		ResultCode rs = ResultCode.SUCCESS;
		
		try {
			if (adConfig == null) {
				return ResultCode.EXCEPTION;
			}

			if (adBrowser == null) {
				return ResultCode.EXCEPTION;
			}
			
			// Clearing history is best effort: a failed post or a bridge error is swallowed and
			// the load still goes on.
			try {
				if(!MainThreadPoster.isMainThread()){
					MainThreadPoster.getInstance().postToMainThread(new ClearHistoryTask(this));
				}else{
					adBrowser.clearHistory();
				}
			} catch (Throwable t) {
				// ignore
			}
			
			// 广告类型
			final int type = adConfig.getType();
			// Type 2 with content saves the content bytes; every other case loads the URL.
			if (type == 2 && adConfig.getContent() != null) {// 内容型广告

				// Off the main thread the result only says whether the task was posted; the save
				// runs later and its outcome never reaches the caller.
				if (!MainThreadPoster.isMainThread()) {
					final boolean posted = MainThreadPoster.getInstance().postToMainThread(new SaveBytesTask(this));
					rs = posted ? ResultCode.SUCCESS : ResultCode.EXCEPTION;
				} else {
					final String url = adConfig.getUrl();
					final String charset = "BASE64";
					final byte[] bytes = EncodingUtils.getBytes(adConfig.getContent(),charset);
					final boolean saved = adBrowser.saveBytes(url, bytes);
					rs = saved ? ResultCode.SUCCESS : ResultCode.EXCEPTION;
				}
			} else {// 链接型广告

				// The same holds for URL loads: SUCCESS here means posted, not loaded.
				if (!MainThreadPoster.isMainThread()) {
					final boolean posted = MainThreadPoster.getInstance().postToMainThread(new LoadUrlTask(this));
					rs = posted ? ResultCode.SUCCESS : ResultCode.EXCEPTION;
				} else {
					final boolean loaded = adBrowser.loadUrl(adConfig.getUrl());
					rs = loaded ? ResultCode.SUCCESS : ResultCode.EXCEPTION;
				}
			}
		} catch (Throwable t) {
			// Any throw, such as from the config getters, the byte conversion or the bridge,
			// becomes EXCEPTION.
			rs = ResultCode.EXCEPTION;
		}

		return rs;
	}

	@Override
	public final int getPriority() {
		// All three give 0 without a config.
		return adConfig != null ? adConfig.getPriority() : 0;
	}

	@Override
	public final int getSpace() {
		return adConfig != null ? adConfig.getSpace() : 0;
	}

	@Override
	public final int getType() {
		return adConfig != null ? adConfig.getType() : 0;
	}

	@Override
	public final ResultCode reportProgress(int type, float value) {

		// 通过回调接口报告progress
		try {
			if (adBrowser.onProgressValue(type,value)){
				return ResultCode.SUCCESS;
			}
		} catch (Throwable t) {
			// ignore
		}

		return ResultCode.EXCEPTION;
	}
}
