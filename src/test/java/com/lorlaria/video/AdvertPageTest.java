/*
 * Tests the JavaScript bridge and WebView rules of the page a spot advert shows in VideoActivity.
 * setUp inits TvAdvert against AdServerStub through VideoAdvertTest.init, shows a spot, finds the
 * WebVideoLayout by walking the decor view and takes the object registered as "mbsdk". Each test
 * calls invoke with a command, a sub-command and a JSON argument, then compares the JSON answer,
 * whose field c is the result code. tearDown hides the activity and waits until TvAdvert holds no
 * current advert before stopping the stub and clearing the proxy properties.
 */
package com.lorlaria.video;

import static com.lorlaria.video.VideoAdvertTest.started;
import static com.lorlaria.video.VideoAdvertTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import com.lorlaria.TvAdvert;
import com.lorlaria.TvAdvertListen;
import com.lorlaria.stub.AdServerStub;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The spot advert's page calling window.mbsdk, as VideoActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class AdvertPageTest {

    final Application app = RuntimeEnvironment.getApplication();
    final TvAdvert tv = TvAdvert.getInstance();
    final BlockingQueue<String> answers = new LinkedBlockingQueue<String>();
    final TvAdvertListen listen = (code, info) -> answers.add(code + "," + info);
    AdServerStub server;
    VideoActivity activity;
    WebVideoLayout page;
    LoggingJsHelper mbsdk;

    /**
     * A depth-first search that returns the first WebVideoLayout in the tree, or null. A view that
     * is not a ViewGroup ends its branch.
     */
    static WebVideoLayout findPage(View view) {
        if (view instanceof WebVideoLayout) {
            return (WebVideoLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebVideoLayout found = findPage(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Before
    public void setUp() throws Exception {
        server = VideoAdvertTest.init(tv, app, listen, answers);
        tv.showSpotAdvert(app, listen);
        // Takes the VideoActivity that showSpotAdvert started.
        activity = started(app);
        page = findPage(activity.getWindow().getDecorView());
        mbsdk = (LoggingJsHelper) shadowOf(page.getWebView()).getJavascriptInterface("mbsdk");
    }

    @After
    public void tearDown() throws Exception {
        activity.hide();
        // The advert is released after hide returns, so this waits until TvAdvert no longer holds
        // it before the stub stops.
        waitFor(() -> tv.getCurrentAdvert() == null);
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void pageReadsTheAdvertAndAppsAndFinishesTheActivity() throws Exception {
        // a page at target SDK 17+ sees only annotated methods
        assertTrue(mbsdk.getClass().getMethod("invoke", int.class, int.class, String.class).isAnnotationPresent(JavascriptInterface.class));
        assertTrue(mbsdk.getClass().getMethod("getParam").isAnnotationPresent(JavascriptInterface.class));
        assertEquals("{\"title\":\"spot 101\"}", mbsdk.getParam());
        // version, then priority, space and target SDK of the page's CacheConfig
        assertEquals("{\"c\":0,\"d\":{\"a\":2015050601,\"b\":{\"a\":510,\"b\":7},\"c\":34}}", mbsdk.invoke(1, 0, null));
        // Command 103 with a package name answers that app's info, and a package that is not
        // installed answers c 3.
        assertEquals("{\"c\":0,\"d\":{\"a\":\"TvAdvert\",\"b\":\"1.0\",\"c\":1,\"d\":\"\"}}", mbsdk.invoke(103, 0, "{\"a\":{\"a\":\"com.lorlaria\"}}"));
        assertEquals("{\"c\":3}", mbsdk.invoke(103, 0, "{\"a\":{\"a\":\"no.such.app\"}}"));
        // b 1 adds the icon, here an adaptive one as current launchers have
        GradientDrawable layer = new GradientDrawable();
        layer.setSize(72, 72);
        shadowOf(app.getPackageManager()).setUnbadgedApplicationIcon("com.lorlaria", new AdaptiveIconDrawable(layer, layer));
        // An AdaptiveIconDrawable is not a BitmapDrawable, so this checks that the icon still
        // reaches field d as encoded image text.
        String withIcon = mbsdk.invoke(103, 0, "{\"a\":{\"a\":\"com.lorlaria\",\"b\":1}}");
        assertTrue(withIcon, withIcon.startsWith("{\"c\":0,\"d\":{\"a\":\"TvAdvert\"") && withIcon.contains("\"d\":\"iVBOR"));
        // A save without key a answers c 2, and an unknown command answers c 4.
        assertEquals("{\"c\":2}", mbsdk.invoke(10, 1, "{\"b\":{}}"));
        assertEquals("{\"c\":4}", mbsdk.invoke(2, 0, "{\"a\":{}}"));
        assertFalse(activity.isFinishing());
        // Only this command finishes the activity, and the calls before it left the activity
        // running.
        assertEquals("{\"c\":0,\"d\":{\"a\":1}}", mbsdk.invoke(0, 12, "{\"a\":{}}"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridgeAndLocalFilesStayWithTheAdvertsOwnPages() throws Exception {
        AdWebView view = page.getWebView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        // the spot's page is on the ad server: it reads no local files
        assertFalse(view.getSettings().getAllowFileAccess());
        // Navigating to another host removes the bridge, and a page under the ad server's resource
        // path gets it back.
        client.shouldOverrideUrlLoading(view, "http://other.example/");
        assertNull(shadowOf(view).getJavascriptInterface("mbsdk"));
        client.shouldOverrideUrlLoading(view, "http://m.ads-server.example/res/101/more.html");
        assertNotNull(shadowOf(view).getJavascriptInterface("mbsdk"));

        // an unpacked page zip is a local page of its own folder
        AdWebView local = new WebVideoLayout(activity, "file:///sdcard/p_page/index.html", "file:///sdcard/p_page/index.html").getWebView();
        assertTrue(local.getSettings().getAllowFileAccess());
        shadowOf(local).getWebViewClient().shouldOverrideUrlLoading(local, "file:///sdcard/p_page/next.html");
        assertNotNull(shadowOf(local).getJavascriptInterface("mbsdk"));
        shadowOf(local).getWebViewClient().shouldOverrideUrlLoading(local, "file:///sdcard/other/index.html");
        assertNull(shadowOf(local).getJavascriptInterface("mbsdk"));
    }

    @Test
    public void closeCommandHidesThePageAndClosesTheActivity() throws Exception {
        // The close command answers c 0 at once. Hiding and finishing happen after the looper
        // idles, and the stub then logs a playInterrupt report for advert 101.
        assertEquals("{\"c\":0}", mbsdk.invoke(103, 1, "{\"a\":{\"a\":1004}}"));
        VideoAdvertTest.idle();
        assertEquals(View.GONE, page.getWebView().getVisibility());
        assertTrue(activity.isFinishing());
        waitFor(() -> server.received.contains("report 101 playInterrupt"));
    }

    @Test
    public void cacheKeepsValuesUntilRemovedOrExpired() throws Exception {
        // Command 10 saves with 1, reads with 0, removes with 2 and saves a list with 3. A read
        // answers the value with b 0, or an empty value with b 1 when the key is absent.
        assertEquals("{\"c\":0}", mbsdk.invoke(10, 1, "{\"a\":{\"a\":\"k\",\"b\":\"v\"}}"));
        assertEquals("{\"c\":0,\"d\":{\"a\":\"v\",\"b\":0}}", mbsdk.invoke(10, 0, "{\"a\":{\"a\":\"k\"}}"));
        assertEquals("{\"c\":0,\"d\":{\"a\":\"\",\"b\":1}}", mbsdk.invoke(10, 0, "{\"a\":{\"a\":\"none\"}}"));
        assertEquals("{\"c\":0}", mbsdk.invoke(10, 2, "{\"a\":{\"a\":\"k\"}}"));
        assertEquals("{\"c\":0,\"d\":{\"a\":\"\",\"b\":1}}", mbsdk.invoke(10, 0, "{\"a\":{\"a\":\"k\"}}"));

        // The list saves both pairs, each with c set to 1, a one-second lifetime.
        assertEquals("{\"c\":0}", mbsdk.invoke(10, 3, "{\"a\":{\"a\":[{\"a\":\"k1\",\"b\":\"v1\"},{\"a\":\"k2\",\"b\":\"v2\"}],\"c\":1}}"));
        assertEquals("{\"c\":0,\"d\":{\"a\":\"v2\",\"b\":0}}", mbsdk.invoke(10, 0, "{\"a\":{\"a\":\"k2\"}}"));
        // c is the lifetime in seconds
        Thread.sleep(1100);
        // After 1.1 s, k1's one-second lifetime has passed, so it reads as absent.
        assertEquals("{\"c\":0,\"d\":{\"a\":\"\",\"b\":1}}", mbsdk.invoke(10, 0, "{\"a\":{\"a\":\"k1\"}}"));
    }
}
