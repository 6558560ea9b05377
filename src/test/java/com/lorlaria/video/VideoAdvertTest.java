/*
 * Plays video adverts through TvAdvert.showVideoAdvert in a Robolectric VideoActivity and checks
 * the player, the dialogs, the listener answers and the server reports. It also holds the helpers
 * that the other video tests import. waitFor and idle drive the main looper, cached seeds the
 * SD-card cache, wifi sets a connected network, and showsText searches a view tree. init, started
 * and prepared bring TvAdvert, its activity and its VideoView to a playable state, in that order.
 * The tests call the shadow's prepared and completion listeners by hand to move playback on.
 */
package com.lorlaria.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlaria.TvAdvert;
import com.lorlaria.TvAdvertListen;
import com.lorlaria.stub.AdServerStub;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

/** TvAdvert.showVideoAdvert played in VideoActivity, against the ad-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdvertTest {

    /**
     * Cache files are named by the md5 of this URL, so it has to be the URL the advert's video is
     * looked up by; the assert on the video path depends on it.
     */
    static final String VIDEO_103 = "http://m.ads-server.example/res/103/video.mp4";
    final Application app = RuntimeEnvironment.getApplication();
    final TvAdvert tv = TvAdvert.getInstance();
    final BlockingQueue<String> answers = new LinkedBlockingQueue<String>();
    final TvAdvertListen listen = (code, info) -> answers.add(code + "," + info);
    AdServerStub server;

    /** Runs the main looper until done, letting workers and AsyncTasks answer. */
    static void waitFor(BooleanSupplier done) throws Exception {
        // The loop runs at most 200 rounds of a looper idle plus a 25 ms sleep, about 5 s, which
        // lets worker threads post results and the main thread run them; the final assert fails
        // the test if done is still false.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SD-card cache file of url, as SdCardFileCache names it. */
    static File cached(String url, byte[] content) throws Exception {
        // An existing file is overwritten, because FileOutputStream truncates it.
        File file = new File(Environment.getExternalStorageDirectory(), Md5Util.md5(url));
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        return file;
    }

    static void wifi(Application app) {
        // Only the active network info is set, to a connected Wi-Fi network.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static boolean showsText(View view, String text) {
        // A TextView matches only on its whole text. ViewGroups are searched depth first, and the
        // first match ends the search.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts the stand-in and inits TvAdvert against it. */
    static AdServerStub init(TvAdvert tv, Application app, TvAdvertListen listen, BlockingQueue<String> answers) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A fixed ANDROID_ID makes every run read the same device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // a device grants the manifest's permissions at install
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        AdServerStub server = AdServerStub.start();
        // TvAdvert's HTTP requests go through the JVM proxy settings, so pointing them at the
        // loopback port of AdServerStub reaches it without changing the request URLs.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        tv.init(app, "00000001", "TV001", listen);
        // init answers asynchronously; the first listener call must be code 0 with the server's
        // "init ok" info, or setup fails.
        waitFor(() -> answers.peek() != null);
        assertEquals("0,init ok", answers.poll());
        return server;
    }

    /** The VideoActivity that TvAdvert started, created and resumed. */
    static VideoActivity started(Application app) {
        // Robolectric does not launch started activities by itself, so the intent TvAdvert started
        // is taken and the activity is built from it; setup takes it through create, start and
        // resume.
        return Robolectric.buildActivity(VideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Waits for the player, then prepares its VideoView as a device does. */
    static ShadowVideoView prepared(VideoActivity activity, int durationMs) throws Exception {
        // The player exists only some time after the activity starts, so it is polled for.
        waitFor(() -> VideoActivity.getPlayer(activity) != null);
        ShadowVideoView video = shadowOf(VideoActivity.getPlayer(activity).getVideoView());
        // The duration is set before onPrepared runs, so the countdown can read it; 10000 ms shows
        // as 10 seconds remaining.
        video.setDuration(durationMs);
        // A fresh MediaPlayer is passed only because the listener takes one.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        return video;
    }

    static void click(android.app.Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // A click may post work, so the looper is idled before the caller asserts.
        idle();
    }

    @Before
    public void setUp() throws Exception {
        server = init(tv, app, listen, answers);
    }

    @After
    public void tearDown() {
        // Clearing the JVM-wide proxy properties keeps later tests from reaching the stopped
        // server.
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void playsCachedVideoToTheEndAndAnswersOnClose() throws Exception {
        // The bytes are never played; the test checks only that the VideoView was given the cache
        // file's path.
        File video = cached(VIDEO_103, new byte[] {1, 2, 3});
        tv.showVideoAdvert(app, "task", listen);
        VideoActivity activity = started(app);
        ShadowVideoView shadow = prepared(activity, 10000);
        assertEquals(video.getPath(), shadow.getVideoPath());
        // After one simulated second the remaining-time text is read; for the 10000 ms duration it
        // shows 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("剩余 10 秒", VideoActivity.getControlView(activity).remainingText.getText().toString());
        waitFor(() -> server.received.contains("report 103 show"));

        // Calling the completion listener by hand ends playback; the activity then reports
        // completion and opens the reward dialog of type 6.
        shadow.getOnCompletionListener().onCompletion(null);
        waitFor(() -> VideoActivity.isCompletionReported(activity) && VideoActivity.getMessageDialog(activity) != null);
        MessageDialog reward = VideoActivity.getMessageDialog(activity);
        assertEquals(6, reward.type);
        assertTrue(showsText(reward.getWindow().getDecorView(), "任务完成\n恭喜你获得游戏奖励(task)"));
        // The reward dialog by itself makes no listener call; the answer waits for the click.
        assertNull(answers.poll());
        // the completion report's answer carries no success code (its key is hidden), so: fail
        click(reward, 3004);
        assertEquals("2,任务未完成", answers.poll());
        // Button 3004 on the reward dialog also finishes the activity and sends a fail report.
        assertTrue(activity.isFinishing());
        waitFor(() -> server.received.contains("report 103 fail"));
    }

    @Test
    public void closingBeforeTheEndAsksAndExitInterrupts() throws Exception {
        cached(VIDEO_103, new byte[] {1});
        tv.showVideoAdvert(app, "task", listen);
        VideoActivity activity = started(app);
        ShadowVideoView shadow = prepared(activity, 10000);
        // A second show while one is playing is refused with code 1, and the player keeps going.
        tv.showVideoAdvert(app, "task", listen);
        assertEquals("1,当前已有广告在展示", answers.poll());

        // Back before completion pauses the video and opens the type 1 dialog with the task name.
        activity.onBackPressed();
        MessageDialog ask = VideoActivity.getMessageDialog(activity);
        assertEquals(1, ask.type);
        assertTrue(showsText(ask.getWindow().getDecorView(), "任务未完成\n退出将无法获取奖励(task)"));
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        // Button 3005 dismisses the dialog and resumes playback.
        click(ask, 3005);
        assertFalse(ask.isShowing());
        assertEquals(ShadowVideoView.RESUME, shadow.getCurrentVideoState());

        // View 1001 opens the dialog again, and 3004 there exits, answering code 1 with the
        // interrupted text and reporting playInterrupt.
        activity.findViewById(1001).performClick();
        click(VideoActivity.getMessageDialog(activity), 3004);
        assertEquals("1,播放中断", answers.poll());
        waitFor(() -> server.received.contains("report 103 playInterrupt"));
        // the closed screen is not kept by the loading view's shared fields
        assertNull(VideoLoadingView.context);
    }

    @Test
    public void downloadAdvertAsksWithType9AndScanTimeoutHidesIt() throws Exception {
        // With the boolean overload set to true and no task, the video played is the one under
        // res/104, so that is the one cached here.
        cached("http://m.ads-server.example/res/104/video.mp4", new byte[] {1});
        tv.showVideoAdvert(true, app, null, listen);
        VideoActivity activity = started(app);
        prepared(activity, 10000);
        activity.onBackPressed();
        assertEquals(9, VideoActivity.scanDialog.type);
        // Event 21 sent to the shared state hides the scan dialog's window once the looper runs.
        VideoAdvertState.getInstance(app).notifyEvent(21);
        idle();
        assertEquals(View.GONE, VideoActivity.scanDialog.getWindow().getDecorView().getVisibility());
        // hide closes the advert, and after idling the listener gets code 1 with the interrupted
        // text.
        activity.hide();
        idle();
        assertEquals("1,播放中断", answers.poll());
    }

    @Test
    public void uncachedVideoFailsToLoad() throws Exception {
        wifi(app);
        // Deleting the cache file leaves the video uncached, so the code has to download it, here
        // with Wi-Fi active.
        new File(Environment.getExternalStorageDirectory(), Md5Util.md5(VIDEO_103)).delete();
        tv.showVideoAdvert(app, "task", listen);
        VideoActivity activity = started(app);
        waitFor(() -> answers.peek() != null);
        // the download stops at its hidden file mode
        assertEquals("2,播放失败", answers.poll());
        assertTrue(showsText(VideoActivity.getControlView(activity), "视频加载失败"));
        assertTrue(activity.isFinishing());
        // A load failure answers code 2 and finishes the activity, and it is not reported as
        // playInterrupt.
        assertFalse(server.received.contains("report 103 playInterrupt"));
    }
}
