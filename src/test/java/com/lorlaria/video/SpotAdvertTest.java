/*
 * Runs TvAdvert.showSpotAdvert and preloadVideo end to end. setUp reuses VideoAdvertTest.init,
 * which starts AdServerStub, routes HTTP to it through the proxy properties and waits for the init
 * answer. Each test starts the VideoActivity that TvAdvert asked for, advances the main looper's
 * clock to run its timers, and polls server.received for the reports sent. answers collects every
 * listener call as "code,info", so an empty queue shows that no extra callback came.
 */
package com.lorlaria.video;

import static com.lorlaria.video.VideoAdvertTest.cached;
import static com.lorlaria.video.VideoAdvertTest.started;
import static com.lorlaria.video.VideoAdvertTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lorlaria.TvAdvert;
import com.lorlaria.TvAdvertListen;
import com.lorlaria.a.device.AdScheduler;
import com.lorlaria.stub.AdServerStub;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** showSpotAdvert in VideoActivity and preloadVideo, against the ad-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SpotAdvertTest {

    final Application app = RuntimeEnvironment.getApplication();
    final TvAdvert tv = TvAdvert.getInstance();
    final BlockingQueue<String> answers = new LinkedBlockingQueue<String>();
    final TvAdvertListen listen = (code, info) -> answers.add(code + "," + info);
    AdServerStub server;

    @Before
    public void setUp() throws Exception {
        server = VideoAdvertTest.init(tv, app, listen, answers);
    }

    @After
    public void tearDown() {
        server.stop();
        // The proxy properties are JVM-wide, so they are cleared here; otherwise later tests would
        // still route through the stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void spotCountsDownAndClosesItself() throws Exception {
        tv.showSpotAdvert(app, listen);
        VideoActivity activity = started(app);
        // the advert's show time is 600 s
        assertTrue(VideoAdvertTest.showsText(VideoActivity.getControlView(activity), "600 秒后关闭"));
        // A second call while the spot is showing is refused at once through the listener, with
        // code 1 and the already-showing text.
        tv.showSpotAdvert(app, listen);
        assertEquals("1,当前已有广告在展示", answers.poll());
        // At 300 s into the 600 s show the activity is still open; the 400 s that follow pass the
        // 600 s mark, so by 700 s it has finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(400));
        assertTrue(activity.isFinishing());
        waitFor(() -> server.received.contains("report 101 show") && server.received.contains("report 101 playInterrupt"));
        // Closing itself sends the show and playInterrupt reports but makes no listener call.
        assertTrue(answers.isEmpty());
        assertNull(tv.getCurrentAdvert());
    }

    @Test
    public void closingSpotEarlyInterruptsAndNoAdvertIsRefused() throws Exception {
        tv.showSpotAdvert(app, listen);
        VideoActivity activity = started(app);
        // Clicking view 1001 closes the spot early, which is reported as playInterrupt.
        activity.findViewById(1001).performClick();
        waitFor(() -> server.received.contains("report 101 playInterrupt"));
        assertTrue(activity.isFinishing());

        // With the scheduler's item list emptied there is nothing to show, so the call answers
        // code 1 with the no-advert text and reports a fail under aid 0.
        AdScheduler.getInstance(app).setItems(Collections.emptyList());
        tv.showSpotAdvert(app, listen);
        assertEquals("1,无可用广告", answers.poll());
        waitFor(() -> server.received.contains("report 0 showSpotAdvert fail"));
    }

    @Test
    public void preloadUnpacksTheCachedPageOfTheAdvertLastLoaded() throws Exception {
        // The page is cached before the preload, and its expected unpack target is the cache file
        // path plus _page.
        File page = new File(cached(MediaCacheTest.PAGE, MediaCacheTest.pageZip()).getPath() + "_page", "index.html");
        VideoAdvertState config = VideoAdvertState.getInstance(app);
        config.bindVideoInfo(config.videoInfo, new JSONObject().put("app", MediaCacheTest.PAGE));

        tv.preloadVideo(app);
        // The unpack is waited for by polling, which both idles the looper and sleeps, so work
        // finishing on another thread is also seen.
        waitFor(page::exists);
    }
}
