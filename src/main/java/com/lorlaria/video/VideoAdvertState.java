/*
 * Lazily builds one process-wide state object from the application context. It holds preferences
 * for show, play and completion records, a model registry, and the PlayerEventHandler that carries
 * codes to the app's listener. LoadTask and VideoActivity bind the advert to play into videoInfo,
 * fetchVideoJson caches its media and sets its local paths, and report sends stat pings on a
 * worker. The first getInstance call fixes both the context and the handler's thread for the whole
 * process.
 */
package com.lorlaria.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.lorlaria.sdk.http.UrlCache;

import java.io.File;

import org.json.JSONObject;

/**
 * Video advert settings and state shared by VideoManager, VideoActivity and their tasks: the
 * dialog texts, the app's listener, the advert being played and its media.
 */
public final class VideoAdvertState {
    private static VideoAdvertState instance;
    /**
     * Static and set by the constructor, so getContext returns null until the first getInstance
     * call.
     */
    private static Context context;
    SharedPreferences preferences;
    VideoModelManager modelRegistry;
    /** Built on the thread of the first getInstance call, which needs a Looper. */
    PlayerEventHandler handler;
    String bannerUrl;
    String clickUrl;
    String descText;
    String thankText;
    VideoListener listener;
    VideoInfo videoInfo = new VideoInfo();

    private VideoAdvertState(Context ctx) {
        // Keeps the application context rather than the caller's, so the static field holds no
        // activity.
        context = ctx.getApplicationContext();
        preferences = context.getSharedPreferences("lorlaria_video", Context.MODE_PRIVATE);
        modelRegistry = new VideoModelManager(context, this);
        handler = new PlayerEventHandler(this);
    }

    public static VideoAdvertState getInstance(Context ctx) {
        // Later calls ignore ctx and return the first instance.
        if (instance == null) {
            instance = new VideoAdvertState(ctx);
        }
        return instance;
    }

    static Context getContext() {
        return context;
    }

    static String getRequestUrl(VideoAdvertState config) {
        return AdvertConfig.adServerUrl;
    }

    static VideoListener getListener(VideoAdvertState config) {
        return config.listener;
    }

    public final void setDescText(String descText) {
        this.descText = descText;
    }

    public final void setThankText(String thankText) {
        this.thankText = thankText;
    }

    /**
     * Passes a code (20 scan complete, 21 scan timeout) to the app's listener.
     */
    public final void notifyEvent(int code) {
        // Goes through the handler, so the listener runs on the handler's thread rather than the
        // caller's, and the code is dropped when no listener is set.
        handler.sendEmptyMessage(code);
    }

    /**
     * Fills info from json and keeps it as the advert being played.
     */
    public final void bindVideoInfo(VideoInfo info, JSONObject json) {
        info.fromJson(json);
        // The kept info is what fetchVideoJson and VideoActivity use next. Callers such as
        // LoadTask pass the config's own videoInfo, so it is filled in place.
        this.videoInfo = info;
    }

    /**
     * Caches the bound advert's video (checked against md5 when one is given) and unpacks its
     * page zip, then answers the advert's JSON with the local paths. Null when the video can't be
     * had. A video is downloaded only on wifi.
     */
    public final JSONObject fetchVideoJson(String md5, Handler progressHandler) {
        // A blank videoFile skips the download and leaves localPath as it was.
        if (!StringUtil.isBlank(videoInfo.videoFile)) {
            File video = SdCardFileCache.fetchFile(context, videoInfo.videoFile, md5, progressHandler);
            if (video == null) {
                return null;
            }
            videoInfo.localPath = video.getPath();
        }
        // Only a pageUrl ending in .zip is fetched and unpacked. A failed fetch or unzip leaves
        // unzipPath as it was and does not make the result null.
        if (videoInfo.pageUrl != null && videoInfo.pageUrl.endsWith(".zip")) {
            File zip = SdCardFileCache.getFile(context, videoInfo.pageUrl);
            if (zip != null) {
                // A zip cached at /cache/p.zip unpacks into /cache/p.zip_page.
                String dir = zip.getPath() + "_page";
                if (new ZipExtractor(zip, dir).unzip()) {
                    videoInfo.unzipPath = dir;
                }
            }
        }
        return videoInfo.toJson();
    }

    public final void recordShow(VideoInfo info) {
        // Keyed by id: show42 holds the last show time in ms for advert 42. commit writes
        // synchronously on the calling thread.
        preferences.edit().putLong("show" + info.id, System.currentTimeMillis()).commit();
    }

    public final void recordPlay(String id, int displayType) {
        // A missing count starts from 0, so the first play stores 1 under play42.
        preferences.edit().putInt("play" + id, preferences.getInt("play" + id, 0) + 1).commit();
    }

    public final void setCompleteTime(long time) {
        // One key serves all adverts, so each completion overwrites the last time.
        preferences.edit().putLong("complete", time).commit();
    }

    /**
     * The stat ping: a GET of url with the value as parameter v, on a worker. A blank url sends
     * nothing.
     */
    public final void report(final String url, final int value) {
        if (StringUtil.isBlank(url)) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A url ending in stat?a=1 with value 3 becomes stat?a=1&v=3, and a url without ?
                // gets ?v=3. The body and any failure are ignored.
                new UrlCache().get(url + (url.contains("?") ? "&" : "?") + "v=" + value);
            }
        });
    }
}
