package com.lorlaria.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 *<p>广告浏览活动</p>
 */
public class AdBrowser extends Activity implements JsBridge,WebPageCallback{

	/**
	 * Every bridge method here is a fixed stub. Saves, progress reports, URL loads and status posts
	 * all report false, so ActivityAdContext turns them into EXCEPTION.
	 */
	@Override
	public final boolean saveBytes(String filename, byte[] content) {
		return false;
	}

	@Override
	public final boolean onProgressValue(int type, float value) {
		return false;
	}

	@Override
	public final boolean clearHistory() {
		return false;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {

	}

	@Override
	public final boolean loadUrl(String url) {
		return false;
	}

	@Override
	public final boolean postAdvertStatus() {
		return false;
	}

}
