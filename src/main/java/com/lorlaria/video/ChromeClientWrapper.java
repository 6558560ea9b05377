/*
 * WebView chrome client that passes video poster, loading view and custom view callbacks straight
 * to BridgeChromeClient and answers app cache quota requests itself. Instances come only from
 * create, which returns null instead of throwing if construction fails.
 */
package com.lorlaria.video;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

/*
 * <p>视频相关回调交给父类处理，应用缓存超出上限时按所需空间的两倍更新配额</p>
 */
final class ChromeClientWrapper extends BridgeChromeClient {

	private ChromeClientWrapper(WebViewConfig config) {
		super(config);
	}

	static ChromeClientWrapper create(WebViewConfig config) {
		ChromeClientWrapper client = null;
		
		try {
			client = new ChromeClientWrapper(config);
		} catch (Throwable t) {
			// ignore
		}
		
		return client;
	}
	
	@Override
	public final Bitmap getDefaultVideoPoster() {
		return super.getDefaultVideoPoster();
	}	
	
	@Override
	public final View getVideoLoadingProgressView() {
		return super.getVideoLoadingProgressView();
	}
	
	@Override
	public final void onHideCustomView() {
		super.onHideCustomView();
	}

	@Override
	public final void onReachedMaxAppCacheSize(long requiredStorage, long quota,
			WebStorage.QuotaUpdater quotaUpdater) {
		// The quota is set to twice the requested storage whatever the current quota is; for
		// example, a 5 MB request sets it to 10 MB.
		final long maxQuota = requiredStorage * 2;
		try {
			quotaUpdater.updateQuota(maxQuota);
		} catch (Throwable t) {
			// ignore
		}
	}

	@Override
	public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
	}
}
