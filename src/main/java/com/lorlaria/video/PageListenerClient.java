/*
 * WebViewClient that forwards URL override decisions, page starts and load errors to a
 * WebNavigationCallback. Instances come from create, which returns null if construction throws.
 * The page start and error callbacks run the WebViewClient default first and then the listener,
 * swallowing any listener exception, while page finish runs only the default.
 */
package com.lorlaria.video;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/*
 * <p>将页面事件转发给{@link WebNavigationCallback}的{@link WebViewClient}</p>
 */
final class PageListenerClient extends WebViewClient {
	
	/**
	 * May be null; the page start and error callbacks check for that before forwarding.
	 */
	private WebNavigationCallback listener;
	
	private PageListenerClient(WebNavigationCallback listener) {
		this.listener = listener;
	}
	
	static PageListenerClient create(WebNavigationCallback listener) {
		PageListenerClient client = null;
		try {
			client = new PageListenerClient(listener);
		} catch (Throwable t) {
			// ignore
		}

		return client;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		return listener.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		try {
			if (listener != null) {
				// 页面加载完成时不做处理
			}
		} catch (Throwable t) {
			// ignore
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		try {
			if (listener != null) {
				listener.onPageStarted(view, url, favicon);
			}
		} catch (Throwable t) {
			// ignore
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		try {
			if (listener != null) {
				listener.onReceivedError(view, errorCode, description, failingUrl);
			}
		} catch (Throwable t) {
			// ignore
		}
	}
}
