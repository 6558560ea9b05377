/*
 * Layout that shows an AdWebView inside a horizontally centred container and turns page callbacks
 * into actions on the main thread. The constructor builds the cache and web view configs, loads
 * pageUrl and starts a DelayedStopTask thread. onProgressValue stores a command and a value in
 * fields and posts this object to the main thread. There, run dispatches on the command: View
 * visibility values go to the web view, while 1004 to 1007 call VideoActivity or report through
 * VideoAdvertState. setVideoActivity must be called before those commands arrive.
 */
package com.lorlaria.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public final class WebVideoLayout extends RelativeLayout implements JsExtension, ResultSource, JsBridge, WebNavigationCallback, Runnable {
    private Context appContext;
    private int command;
    /**
     * CMD_HIDE to CMD_SHOW hold 1004 to 1007, the same numbers that run switches on.
     */
    private final int CMD_FINISH;
    private final int CMD_HIDE;
    private final int CMD_PROGRESS;
    private final int CMD_SHOW;
    /**
     * Set on detach and on every onProgressValue.
     */
    private boolean destroyed;
    private int height;
    private int progress;
    private RelativeLayout webContainer;
    protected int state;
    private CacheConfig settings;
    private String tag;
    private AdWebView webView;
    private int width;
    private Activity activity;
    private VideoActivity videoActivity;
    private int stopDelay;

    /**
     * pageUrl is loaded as the first page and used as the cache URL. tagUrl becomes the tag and the
     * web view config URL.
     */
    public WebVideoLayout(Context context, String pageUrl, String tagUrl) {
        super(context);
        this.destroyed = false;
        this.state = 0;
        this.stopDelay = 0;
        this.CMD_HIDE = 1004;
        this.CMD_FINISH = 1005;
        this.CMD_PROGRESS = 1006;
        this.CMD_SHOW = 1007;
        this.command = 0;
        this.progress = -1;
        try {
            this.appContext = context.getApplicationContext();
        } catch (Throwable th) {
        }
        this.tag = tagUrl;
        // -1 is LayoutParams.MATCH_PARENT, so the web view below takes MATCH_PARENT in both
        // directions.
        this.width = -1;
        this.height = -1;
        int targetSdkVersion = 0;
        try {
            // targetSdkVersion stays 0 if the package lookup fails. It is passed to setType.
            targetSdkVersion = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.setType(targetSdkVersion);
        cacheConfig.enable();
        cacheConfig.setRemoteUrl(pageUrl);
        this.settings = cacheConfig;
        // activity is still null at this point, so the ActivityAdContext is built from context.
        ActivityAdContext adContext = this.activity == null ? new ActivityAdContext(context, this, this.settings) : new ActivityAdContext(this.activity, this, this.settings);
        WebViewConfig webViewConfig = new WebViewConfig();
        webViewConfig.enableJsBridge();
        webViewConfig.setActivityProvider(adContext);
        webViewConfig.setBridge(this);
        webViewConfig.setNavigationCallback(this);
        webViewConfig.setUrl(tagUrl);
        // This layout is passed as the bridge and navigation callback, and to the AdWebView
        // itself, so page callbacks land on its overrides.
        this.webView = new AdWebView(context, webViewConfig, new CodeRequestHandler(), this);
        try {
            this.webView.setHorizontalScrollBarEnabled(false);
            this.webView.setVerticalScrollBarEnabled(false);
            // A software layer with transparent backgrounds lets only the page content show.
            this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.webView.setBackgroundColor(0);
            setBackgroundColor(0);
        } catch (Throwable th2) {
        }
        this.webContainer = new RelativeLayout(context);
        // The container spans the width and wraps the height, centred horizontally.
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        layoutParams.addRule(CENTER_HORIZONTAL);
        addView(this.webContainer, layoutParams);
        DeviceInfo.init(context);
        LayoutParams webViewParams = new LayoutParams(this.width, this.height);
        webViewParams.addRule(CENTER_HORIZONTAL);
        this.webContainer.addView(this.webView, webViewParams);
        // Starts INVISIBLE until a command changes it.
        this.webView.setVisibility(View.INVISIBLE);
        loadUrl(pageUrl);
        try {
            new Thread(new DelayedStopTask(this)).start();
        } catch (Throwable th3) {
        }
    }

    /**
     * Package-level accessors for private fields. resetStopDelay and clearWebView also clear their
     * field and return the new value.
     */
    static int getStopDelay(WebVideoLayout layout) {
        return layout.stopDelay;
    }

    static int resetStopDelay(WebVideoLayout layout) {
        layout.stopDelay = 0;
        return 0;
    }

    static AdWebView clearWebView(WebVideoLayout layout) {
        layout.webView = null;
        return null;
    }

    static boolean isDestroyed(WebVideoLayout layout) {
        return layout.destroyed;
    }

    static AdWebView getWebViewOf(WebVideoLayout layout) {
        return layout.webView;
    }

    static VideoActivity getVideoActivity(WebVideoLayout layout) {
        return layout.videoActivity;
    }

    /**
     * Like clearHistory and saveBytes, returns true only when the web view call finished; a null
     * web view or url, or any throwable, gives false.
     */
    @Override
    public final boolean loadUrl(String url) {
        try {
            if (!(this.webView == null || url == null)) {
                this.webView.loadUrl(url);
                return true;
            }
        } catch (Throwable th) {
        }
        return false;
    }

    @Override
    public final boolean clearHistory() {
        try {
            if (this.webView != null) {
                this.webView.clearHistory();
                return true;
            }
        } catch (Throwable th) {
        }
        return false;
    }

    @Override
    public final boolean postAdvertStatus() {
        try {
            // Posts an AdvertStatusRunnable to the main looper, and true is returned even if
            // posting fails.
            new Handler(Looper.getMainLooper()).post(new AdvertStatusRunnable(this));
        } catch (Throwable th) {
        }
        return true;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is set before the web view is paused. A null web view, as after clearWebView,
        // ends in the catch.
        this.destroyed = true;
        try {
            this.webView.pauseWebView();
            this.webView.stopPageLoading();
        } catch (Throwable th) {
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public final AdWebView getWebView() {
        return this.webView;
    }

    @Override
    public final boolean onProgressValue(int command, float value) {
        boolean posted = false;
        try {
            // Only one pending command and value are held. A second call before run executes
            // overwrites them, so both posted runs see the later pair. Example:
            // onProgressValue(1006, 42.7f) stores progress 42 and posts a progress report.
            this.command = command;
            this.destroyed = true;
            this.progress = (int) value;
            // Returns whatever postToMainThread reports, or false if any step throws.
            posted = MainThreadPoster.getInstance().postToMainThread(this);
        } catch (Throwable th) {
        }
        return posted;
    }

    @Override
    public final boolean saveBytes(String url, byte[] data) {
        try {
            if (!(this.webView == null || url == null)) {
                // Hands the url and body bytes to the web view's postUrl.
                this.webView.postUrl(url, data);
                return true;
            }
        } catch (Throwable th) {
        }
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    @Override
    public final ResultCode getResultCode() {
        return ResultCode.UNSUPPORTED;
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    @Override
    public final void run() {
        try {
            // Commands 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE, applied straight to the
            // web view.
            switch (this.command) {
                case 0:
                case 4:
                case 8:
                    this.webView.setVisibility(this.command);
                    return;
                case 1004:
                    // Hides the web view, then tells the activity it closed; a null videoActivity
                    // throws after the hide, and the throw is swallowed.
                    this.webView.setVisibility(View.GONE);
                    this.videoActivity.onWebViewClosed();
                    return;
                case 1005:
                    // Sends state 1, then reports AdvertConfig.actionReportValue to the stat
                    // server URL.
                    this.videoActivity.notifyState(1);
                    VideoAdvertState.getInstance(this.appContext).report(AdvertConfig.statServerUrl, AdvertConfig.actionReportValue);
                    return;
                case 1006:
                    // Reports the stored progress, truncated from the float given to
                    // onProgressValue.
                    VideoAdvertState.getInstance(this.appContext).report(AdvertConfig.progressReportUrl, this.progress);
                    return;
                case 1007:
                    this.videoActivity.onWebViewAction();
                    return;
                // Any other command is ignored.
                default:
                    return;
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Must be set before commands 1004, 1005 and 1007 run.
     */
    public final void setVideoActivity(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }
}
