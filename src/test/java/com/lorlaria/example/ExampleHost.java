/*
 * Runs a TV app's use of the SDK end to end as one Robolectric test, printing each answer instead
 * of asserting it. start builds the host activity and then calls the steps in order, and that
 * order matters. initAndReports starts AdServerStub, points the proxy at it and inits TvAdvert,
 * and the stub stays up for every later step. videoAdvert and the steps after it rely on the
 * advert, cache and external-storage state left by the steps before them. Main-looper idling and
 * short sleep loops take the place of a device's message loop and worker timing.
 */
package com.lorlaria.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.easyndk.classes.AndroidNDKHelper;
import com.lorlaria.TvAdvert;
import com.lorlaria.TvAdvertListen;
import com.lorlaria.a.device.AdScheduler;
import com.lorlaria.a.device.LocalStore;
import com.lorlaria.adcache.AdReporter;
import com.lorlaria.stub.AdServerStub;
import com.lorlaria.video.VideoAdvertState;
import com.lorlaria.video.FadingVideoLoadingView;
import com.lorlaria.video.LoggingJsHelper;
import com.lorlaria.video.Md5Util;
import com.lorlaria.video.SdCardFileCache;
import com.lorlaria.video.VideoActivity;
import com.lorlaria.video.VideoInfo;
import com.lorlaria.video.VideoLoadingView;
import com.lorlaria.video.WebVideoLayout;
import com.talmevio.library.adv.LocalAdv;
import com.talmevio.sogame.SdkHelper;
import com.talmevio.ui.ChargeDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Example host: a TV app's Activity that uses the SDK, run under Robolectric (the host) with the
 * ad-server stand-in from stubs/ on loopback. Each step prints what the SDK answered.
 * Start it with: mvn -q test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    /** The TV app's own Activity. */
    public static class TvActivity extends Activity {
    }

    /**
     * Prints one line per answer, such as "init -> 0, init ok".
     */
    static void print(String step, int code, String info) {
        System.out.println(step + " -> " + code + ", " + info);
    }

    @Test
    public void start() throws Exception {
        // setup takes the activity through create, start and resume, so it can start other
        // activities.
        TvActivity activity = Robolectric.buildActivity(TvActivity.class).setup().get();
        initAndReports(activity);
        videoAdvert(activity);
        spotSplashAndPreload(activity);
        advertPage(activity);
        mediaCache(activity);
        gamePayments(activity);
    }

    /** TvAdvert.init against the ad-server stand-in, reload and reports. */
    void initAndReports(TvActivity activity) throws Exception {
        // The ad server stand-in on loopback; the SDK reaches it through the JVM's proxy settings.
        // It stays up for the steps after this one.
        AdServerStub server = AdServerStub.start();
        // From here on, every SDK HTTP request goes to the stub's loopback port. These properties
        // are never cleared in this class.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // The device's id, which DeviceInfo reads and the host leaves unset.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Receives answer codes so a step can block until its callback has run.
        BlockingQueue<Integer> answered = new LinkedBlockingQueue<>();

        TvAdvert tv = TvAdvert.getInstance();
        tv.init(activity, "00000001", "TV001", (code, info) -> {
            print("init", code, info);
            answered.add(code);
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 10 s for the init answer. The value itself is ignored and only paces the
        // steps.
        answered.poll(10, TimeUnit.SECONDS);

        // Reload: the splash advert (priority 1) is used up by one show, so the 5 s check reloads.
        TvAdvertListen splash = (code, info) -> print("showSplashAdvert", code, info);
        tv.showSplashAdvert(activity, splash);
        tv.showSplashAdvert(activity, splash);
        // Advancing 5 s of main-looper time fires the check that requests the reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Sleeps up to 200 × 50 ms until the stub has logged a reload and the scheduler no longer
        // needs a refresh. The outcome is printed rather than asserted.
        for (int i = 0; i < 200 && (!server.received.contains("reload")
                || AdScheduler.getInstance(activity).needsRefresh()); i++) {
            Thread.sleep(50);
        }
        System.out.println("reload -> adverts replaced, needsRefresh "
                + AdScheduler.getInstance(activity).needsRefresh());

        // Reports; check_visitN answers 100 once the stand-in has recorded a visit (a phone's scan).
        String deviceId = LocalStore.getInstance(activity).getDeviceId();
        // The same advert 103 is reported with three operates. The visit is recorded only before
        // check_visit2, so check_visit1 and check_visit2 get different answers.
        String[] operates = {"show", "check_visit1", "check_visit2"};
        for (String operate : operates) {
            if (operate.equals("check_visit2")) {
                server.recordVisit(103);
            }
            // Each report answers through a callback, and the poll below waits for it so the
            // reports go out one at a time.
            new AdReporter(activity).report("00000001", deviceId, "TV001", 103, operate, code -> {
                print("report 103 " + operate, code, "");
                answered.add(code);
            });
            answered.poll(10, TimeUnit.SECONDS);
        }
        // Lists every request the stub logged, in the same form the tests match, such as "report
        // 103 check_visit2".
        System.out.println("stand-in received " + server.received);
    }

    /** TvAdvert.showVideoAdvert played in VideoActivity. */
    void videoAdvert(TvActivity activity) throws Exception {
        // The manifest's permissions, which a device grants at install.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // The video must be in the SD-card cache: its download stops at a hidden file mode.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The cache names the file after the MD5 of the video's URL, in the external storage root.
        // An empty file is enough for it to count as present.
        File file = new File(Environment.getExternalStorageDirectory(), Md5Util.md5("http://m.ads-server.example/res/103/video.mp4"));
        new FileOutputStream(file).close();
        // showVideoAdvert only starts VideoActivity, and the next line builds that activity from
        // the intent Robolectric captured.
        TvAdvert.getInstance().showVideoAdvert(activity, "task", (code, info) -> print("showVideoAdvert", code, info));
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(activity.getApplication()).getNextStartedActivity()).setup().get();
        // The first child of the content view is the activity's root layout, and the root's first
        // child is the container that receives the player.
        ViewGroup root = (ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup container = (ViewGroup) root.getChildAt(0);
        // The VideoView appears only after main-looper work, so this idles and sleeps for up to
        // about 5 s until the container has a child.
        for (int i = 0; i < 200 && container.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // the device's media playback: prepared, 10 s long
        ShadowVideoView player = shadowOf((VideoView) container.getChildAt(0));
        System.out.println("VideoView plays " + player.getVideoPath());
        // Robolectric plays no media, so the duration and the prepared callback are supplied here
        // before 1 s of looper time passes.
        player.setDuration(10000);
        player.getOnPreparedListener().onPrepared(new MediaPlayer());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("bar: " + ((TextView) video.findViewById(1004)).getText());
        // back key before the end: pause and ask
        video.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + ((TextView) ask.findViewById(3007)).getText());
        ask.findViewById(3005).performClick();
        System.out.println("continue -> dialog showing " + ask.isShowing());
        // the end: completion is reported on a worker, then the reward dialog shows
        player.getOnCompletionListener().onCompletion(null);
        // Waits until a newer dialog has replaced the back-key one. Then it sleeps 500 ms more and
        // idles once more so the worker's report and the posted dialog can finish.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == ask; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reward = ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + ((TextView) reward.findViewById(3007)).getText());
        reward.findViewById(3004).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** showSpotAdvert, showSplashAdvert and preloadVideo. */
    void spotSplashAndPreload(TvActivity activity) throws Exception {
        TvAdvertListen spotAnswer = (code, info) -> print("showSpotAdvert", code, info);
        // A spot advert uses the same VideoActivity, started with the spot extra, and shows a page
        // instead of a video.
        TvAdvert.getInstance().showSpotAdvert(activity, spotAnswer);
        VideoActivity spot = Robolectric.buildActivity(VideoActivity.class, shadowOf(activity.getApplication()).getNextStartedActivity()).setup().get();
        System.out.println("spot: " + ((TextView) spot.findViewById(1006)).getText());
        // A second spot request while the first activity is still open. Its answer, if any, is
        // printed.
        TvAdvert.getInstance().showSpotAdvert(activity, spotAnswer);
        // its show time is 600 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(700));
        System.out.println("spot closed by its countdown: " + spot.isFinishing());
        TvAdvert.getInstance().showSplashAdvert(activity, (code, info) -> print("showSplashAdvert", code, info));
        // preload caches what it can of the advert last loaded: here its page zip, already cached
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // A minimal zip holding one empty index.html, written where the cache keeps the file for
        // the page URL.
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("index.html"));
        out.close();
        File page = new File(Environment.getExternalStorageDirectory(), Md5Util.md5("http://m.ads-server.example/res/103/page.zip"));
        Files.write(page.toPath(), zip.toByteArray());
        // The preload runs on a worker and unpacks into a folder named after the cached file plus
        // "_page". The loop waits up to about 5 s for index.html to appear.
        TvAdvert.getInstance().preloadVideo(activity);
        File index = new File(page.getPath() + "_page", "index.html");
        for (int i = 0; i < 200 && !index.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        System.out.println("preloadVideo unpacked " + index + ": " + index.exists());
    }

    /** The advert page's JS bridge (window.mbsdk). */
    void advertPage(TvActivity activity) throws Exception {
        // The spot advert's page in VideoActivity; its script calls window.mbsdk.
        TvAdvert.getInstance().showSpotAdvert(activity, (code, info) -> print("showSpotAdvert", code, info));
        // This spot's activity is built fresh from the newly captured intent, so the bridge
        // belongs to this page.
        VideoActivity spot = Robolectric.buildActivity(VideoActivity.class, shadowOf(activity.getApplication()).getNextStartedActivity()).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) spot.findViewById(android.R.id.content)).getChildAt(0);
        // The page layout is the root's second child, after the player container.
        WebVideoLayout page = (WebVideoLayout) root.getChildAt(1);
        // The object the page's script reaches as window.mbsdk, read back from the shadow WebView.
        LoggingJsHelper mbsdk = (LoggingJsHelper) shadowOf(page.getWebView()).getJavascriptInterface("mbsdk");
        System.out.println("mbsdk.getParam() -> " + mbsdk.getParam());
        // Each row holds a command, a sub-command, the JSON argument and a label. Command 10 with
        // sub-command 1 saves level = "3" for 60 s, and 10 with 0 reads it back.
        String[][] calls = {
                {"10", "1", "{\"a\":{\"a\":\"level\",\"b\":\"3\",\"c\":60}}", "save a value"},
                {"10", "0", "{\"a\":{\"a\":\"level\"}}", "read it back"},
                {"10", "0", "{\"a\":{\"a\":\"score\"}}", "read a missing key"},
                {"1", "0", null, "version"},
                {"103", "0", "{\"a\":{\"a\":\"com.lorlaria\"}}", "app info"},
                {"103", "0", "{\"a\":{\"a\":\"no.such.app\"}}", "app info, unknown app"},
                {"10", "1", "{}", "no \"a\""},
                {"5", "5", "{\"a\":{}}", "unknown call"},
                {"103", "1", "{\"a\":{\"a\":1004}}", "close the page"}};
        for (String[] call : calls) {
            String answer = mbsdk.invoke(Integer.parseInt(call[0]), Integer.parseInt(call[1]), call[2]);
            // Every answer is JSON whose field c is the result code, and that code is printed as
            // the answer's code.
            print("mbsdk.invoke(" + call[0] + "," + call[1] + ") " + call[3], new JSONObject(answer).getInt("c"), answer);
        }
        // The close command takes effect through the main looper, so the activity is finishing
        // only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("page closed: activity finishing " + spot.isFinishing());
    }

    /** Cached video files, download progress and the page zip. */
    void mediaCache(TvActivity activity) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Sets the device state the cache code reads: storage mounted and an active, connected
        // Wi-Fi network.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The loading bar is the view with id 1000 inside a new FadingVideoLoadingView. Its last
        // child is the text that progress messages update.
        ViewGroup bar = (ViewGroup) new FadingVideoLoadingView(activity).findViewById(1000);
        TextView loading = (TextView) bar.getChildAt(bar.getChildCount() - 1);
        // A message whose what is 40, sent through the shared static handler, updates that text as
        // a download would.
        VideoLoadingView.mainHandler.sendEmptyMessage(40);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("progress 40: " + loading.getText());
        String url = "http://m.ads-server.example/res/103/video.mp4";
        File file = new File(Environment.getExternalStorageDirectory(), Md5Util.md5(url));
        // The content "abc" checked against the MD5 of "abc" lets fetchFile accept the cached file
        // as it stands.
        Files.write(file.toPath(), "abc".getBytes());
        System.out.println("md5 matches: " + SdCardFileCache.fetchFile(activity, url, Md5Util.md5("abc"), VideoLoadingView.mainHandler));
        // a mismatch deletes the file and downloads again, which stops at the hidden file mode
        System.out.println("md5 differs: " + SdCardFileCache.fetchFile(activity, url, Md5Util.md5("xyz"), VideoLoadingView.mainHandler)
                + ", file kept " + file.exists());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("progress: " + loading.getText());
        // Writes the file again after the mismatch above removed it.
        Files.write(file.toPath(), "abc".getBytes());
        VideoAdvertState config = VideoAdvertState.getInstance(activity);
        // Binds a VideoInfo with a video URL and a page-zip URL, so the following fetchVideoJson
        // has an advert to describe.
        config.bindVideoInfo(new VideoInfo(), new JSONObject().put("video", url).put("app", "http://m.ads-server.example/res/103/page.zip"));
        System.out.println("video JSON: " + config.fetchVideoJson("", null));
    }

    /** SdkHelper: the game's payments and ads. */
    void gamePayments(TvActivity activity) throws Exception {
        // AndroidNDKHelper.messages collects what the SDK sends to the game, and the last entry is
        // the reply to the latest call.
        List<String> sent = AndroidNDKHelper.messages;
        SdkHelper.init(activity);
        // The SDK's type lists come through a main-looper post, as in SdkConfig, so they are
        // filled only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        print("SdkHelper.init", 0, "pay types " + String.join("|", SdkHelper.mArrayChargeTypes)
                + ", ad types " + String.join("|", SdkHelper.mArrayAdvType));

        int code = SdkHelper.chargePay(activity, "1", false);
        shadowOf(Looper.getMainLooper()).idle();
        print("chargePay (provider answers unpaid)", code, sent.get(sent.size() - 1));

        // With the third argument true, a ChargeDialog activity starts first, and its cancel
        // button sends the game a reply.
        code = SdkHelper.chargePay(activity, "1", true);
        shadowOf(Looper.getMainLooper()).idle();
        ChargeDialog dialog = Robolectric.buildActivity(ChargeDialog.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        print("chargePay with dialog", code, "shows " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        dialog.findViewById(android.R.id.button2).performClick();
        print("ChargeDialog cancel", code, sent.get(sent.size() - 1));

        // Hands online config values to the analytics agent directly, as if it had fetched them.
        MobclickAgent.onlineConfigReceived(activity, new JSONObject("{\"ad_spot_switch\":\"1\",\"localadv_percent\":\"5\"}"));
        code = SdkHelper.showAdv(activity);
        print("showAdv", code, "ads shown " + LocalAdv.shown);
        code = SdkHelper.showFloatBanner(activity, true);
        print("showFloatBanner", code, sent.get(sent.size() - 1));
        TvActivity splash = Robolectric.buildActivity(TvActivity.class).setup().get();
        // showAdvSplash gets a fresh activity, a container and the class to open next. The print
        // shows which activity it started and whether the splash is finishing.
        code = SdkHelper.showAdvSplash(splash, new FrameLayout(splash), TvActivity.class);
        print("showAdvSplash", code, "next " + shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName()
                + ", splash finishing " + splash.isFinishing());
    }
}
