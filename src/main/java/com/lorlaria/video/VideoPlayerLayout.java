/*
 * Layout that hosts one video ad. On attach it either plays a cached local file at once, or runs
 * ViewCacheTask to fetch the JSON and return through ViewCacheCallbackTask into setupPlayer.
 * setupPlayer builds a VideoPlayer and registers this layout for its prepared, completion and
 * error callbacks. Completion, error, detach and hiding all lead to release(), which reports
 * through the handler and reporter and drops the views. The finished flag stops detach and hiding
 * from releasing a second time. Touches on the control view act on the landing URL according to
 * AdvertConfig.refreshMode.
 */
package com.lorlaria.video;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.Timer;

import org.json.JSONObject;

/**
 * 视频播放器布局
 */
public final class VideoPlayerLayout extends RelativeLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnTouchListener {
    private RelativeLayout container;
    private VideoPlayer player;
    /**
     * Set on attach and cleared by release, so a repeated attach while it is set does nothing.
     */
    private boolean attached;
    /**
     * Set only after play() starts, and touches are ignored unless it is set.
     */
    private boolean playable;
    private VideoInfo videoInfo;
    private AdvertInfo model;
    private VideoAdvertState reporter;
    private JSONObject videoJson;
    private FadingVideoLoadingView controlView;
    private Context context;
    private PlayerEventHandler handler;
    /**
     * Chooses the release branch: once it is set, release sends message 1 instead of recording a
     * play.
     */
    private boolean completed;
    /**
     * Last applied display rotation in degrees, starting at 0.
     */
    private int rotation;
    private boolean isWebPage;
    private Timer timer;
    /**
     * Keeps state 15 to at most one notification.
     */
    private boolean startReported;
    /**
     * Set by release and cleared on attach; detach and setVisibility skip release while it is set.
     */
    boolean finished;
    protected static int defaultHeight = 24;
    /**
     * Set by onError so that the next release skips message 4; release then clears it.
     */
    private boolean hasError;

    protected VideoPlayerLayout() {
        super(null);
    }

    /**
     * These package-level statics let ViewCacheTask and ViewCacheCallbackTask read and set private
     * state.
     */
    static Handler getHandler(VideoPlayerLayout layout) {
        return layout.handler;
    }

    static JSONObject setVideoJson(VideoPlayerLayout layout, JSONObject videoJson) {
        layout.videoJson = videoJson;
        return videoJson;
    }

    static VideoInfo getVideoInfo(VideoPlayerLayout layout) {
        return layout.videoInfo;
    }

    static VideoAdvertState getReporter(VideoPlayerLayout layout) {
        return layout.reporter;
    }

    static JSONObject getVideoJson(VideoPlayerLayout layout) {
        return layout.videoJson;
    }

    static void runSetup(VideoPlayerLayout layout) {
        layout.setupPlayer();
    }

    /**
     * 设置播放器并开始播放
     */
    private void setupPlayer() {
        // The steps run in order inside one try, and any exception silently stops at that step.
        // For example, a null videoJson ends setup no later than the cache save, before any player
        // exists.
        try {
            if (handler != null) {
                handler.sendEmptyMessage(5);
            }
            if (model == null) {
                model = new AdvertInfo();
            }
            reporter.bindVideoInfo(videoInfo, videoJson);
            model.loadData(videoInfo);
            VideoCache.getInstance(context).save("videojsondata", videoJson.toString(), -1L);
            reporter.modelRegistry.setCurrentModel(model);
            isWebPage = false;
            player = new VideoPlayer(context, container, videoInfo, controlView);
            // Listeners are registered before play() so that prepared, completion and error events
            // reach this layout.
            player.getVideoView().setOnCompletionListener(this);
            player.getVideoView().setOnErrorListener(this);
            player.getVideoView().setOnPreparedListener(this);
            // The player starts hidden, and nothing in setup shows it.
            player.setVisibility(View.GONE);
            if (NetworkUtils.hasNetworkAccess(context) && !StringUtil.isBlank(videoInfo.videoFile) && player != null) {
                player.play();
                playable = true;
            } else {
                player.setVisibility(View.GONE);
            }
            // isWebPage becomes true when pageUrl ends in ".zip" and unzipPath is a directory
            // holding index.html, or whenever landingUrl lacks ".apk".
            if (!(videoInfo.pageUrl == null || videoInfo.pageUrl.length() <= 4 || !videoInfo.pageUrl.substring(videoInfo.pageUrl.length() - 4, videoInfo.pageUrl.length()).equals(".zip"))) {
                // Reached only for a pageUrl longer than four characters ending in ".zip"; a
                // pageUrl of exactly ".zip" is skipped.
                File dir = new File(videoInfo.unzipPath);
                File indexFile = new File(videoInfo.unzipPath + "/index.html");
                if (dir.exists() && dir.isDirectory() && indexFile.exists()) {
                    isWebPage = true;
                }
            }
            // This runs last and can only set the flag, so any landingUrl without ".apk" makes it
            // true whatever the zip check found.
            if (!videoInfo.landingUrl.contains(".apk")) {
                isWebPage = true;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        // The attached guard makes this run once until release clears it. finished is cleared so
        // that a later detach or hide releases again.
        if (!attached) {
            finished = false;
            try {
                attached = true;
                // A JSON whose "id" reads as null is released at once and message 0 is sent.
                if (JsonUtil.optString(videoJson, "id",  (String) null) == null) {
                    release();
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    controlView.setVisibility(View.VISIBLE);
                    // With a local file there is no fetch: setup runs now and the show is recorded
                    // after it. Without one, ViewCacheTask fetches the JSON through TaskExecutor,
                    // and its callback records the show before setup. onError deletes this file,
                    // so the next attach takes the fetch path.
                    if (new File(videoInfo.localPath).exists()) {
                        setupPlayer();
                        reporter.recordShow(videoInfo);
                    } else {
                        TaskExecutor.execute(new ViewCacheTask(this));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // super runs on every path, repeated attaches included.
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        if (!finished) {
            release();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void setVisibility(int visibility) {
        // Any value other than VISIBLE releases the player and the container, unless they are
        // already released. Showing the layout again does not rebuild them.
        if (!(visibility == View.VISIBLE) && !finished) {
            release();
        }
        super.setVisibility(visibility);
    }

    @Override
    protected final void onConfigurationChanged(Configuration configuration) {
        RotateAnimation animation;
        int newRotation;
        int width;
        int height;
        float startAngle = 360.0f;
        super.onConfigurationChanged(configuration);
        // Only runs when debugEnabled. Example: an old rotation of 270 and a new one of 0 give
        // delta 270, so the start angle is -90. Deltas below -180 add 360.
        if (AdvertConfig.debugEnabled) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
            // getRotation returns a quarter-turn count from 0 to 3, so this gives 0, 90, 180 or
            // 270.
            newRotation = display.getRotation() * 90;
            if (newRotation == rotation) {
                return;
            }
            float delta = rotation - newRotation;
            if (delta > 180.0f) {
                startAngle = delta - 360.0f;
            } else if (delta >= -180.0f) {
                startAngle = delta;
            } else {
                startAngle = delta + 360.0f;
            }
            // Pivots sit at half the parent size. initialize() is called directly with the display
            // size.
            animation = new RotateAnimation(startAngle, 0.0f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
            OvershootInterpolator interpolator = new OvershootInterpolator(3.0f);
            animation.setDuration(1000);
            animation.setFillEnabled(true);
            animation.initialize(width, height, width, height);
            animation.setInterpolator(interpolator);
            animation.setAnimationListener(new RotationAnimationListener(this, (byte) 0));
            ViewParent parent = getParent();
            // The parent view is animated when there is one, otherwise this layout.
            if (parent == null || !(parent instanceof View)) {
                startAnimation(animation);
            } else {
                ((View) parent).startAnimation(animation);
            }
            // Stored only after the animation starts, so an unchanged rotation returns early
            // above.
            rotation = newRotation;
        }
    }

    /**
     * 通知状态变化
     */
    private void notifyState(int state) {
        // Each state number is wrapped in an EmptyStateTask and handed to TaskExecutor.
        TaskExecutor.execute(new EmptyStateTask(this, state));
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int errorType, int extra) {
        try {
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
            // Set before the release below so that release skips message 4, since message 0 has
            // just gone out.
            hasError = true;
            DebugLogger.logWarn("error ,Incomplete or video file does not support this type of video file formats");
            // -2098 with -1 is the pair that onPrepared passes for a non-positive duration.
            if (errorType == -2098 && extra == -1) {
                DebugLogger.logWarn("video duration less than 0");
            }
            if (videoInfo != null) {
                // Deleting the local file sends the next attach through the fetch path.
                File file = new File(videoInfo.localPath);
                if (file.exists()) {
                    file.delete();
                }
            }
            playable = false;
        } catch (Exception e) {
        }
        // release sits outside the try, so it runs even if the steps above throw. Returning false
        // reports the error to the MediaPlayer as not handled.
        release();
        return false;
    }

    public final void release() {
        try {
            // When not completed, a play is recorded and message 4 is sent unless an error is
            // pending. When completed, only message 1 is sent.
            if (!completed) {
                if (!hasError && handler != null) {
                    handler.sendEmptyMessage(4);
                }
                reporter.recordPlay("" + videoInfo.id, videoInfo.displayType);
                hasError = false;
            } else if (handler != null) {
                handler.sendEmptyMessage(1);
            }
            container.removeAllViews();
            removeAllViews();
            if (player != null) {
                player.release();
            }
            container = null;
            player = null;
        } catch (Exception e) {
        }
        // These flags are set outside the try, so they change even when a step above throws, for
        // example when container is already null.
        attached = false;
        finished = true;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        try {
            // The completed check keeps the completion time and state 10 to the first completion.
            if (player != null) {
                playable = false;
                if (!completed) {
                    reporter.setCompleteTime(System.currentTimeMillis());
                    notifyState(10);
                }
            }
            if (controlView != null) {
                controlView.hide();
            }
            // completed is set before release so that release takes the message 1 branch.
            completed = true;
        } catch (Exception e) {
        }
        release();
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        try {
            if (player != null) {
                // Calls scheduleProgressUpdate, the same call PlayProgressTask uses to reschedule
                // itself.
                player.scheduleProgressUpdate();
            }
            if (!completed && !startReported) {
                notifyState(15);
                startReported = true;
            }
            // A positive duration, or a missing player, cancels the timer if there is one. A zero
            // or negative duration is treated as an error, which releases the layout.
            if (player == null || player.getVideoView().getDuration() > 0) {
                if (timer != null) {
                    timer.cancel();
                }
            } else {
                onError(null, -2098, -1);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only consumes a press on the control view while playable.
        // Non-".apk" links send state 8. ".apk" links follow refreshMode: 0 opens the web page or
        // the extra panel, 1 pauses and shows the panel, 2 sends state 1.
        if (view == controlView && motionEvent.getAction() == MotionEvent.ACTION_DOWN && playable) {
            // Any exception below is swallowed, and the press is still consumed by the return
            // true.
            try {
                if (!videoInfo.landingUrl.contains(".apk")) {
                    notifyState(8);
                } else {
                    switch (AdvertConfig.refreshMode) {
                        case 0:
                            if (isWebPage) {
                                String url;
                                if (StringUtil.isBlank(videoInfo.unzipPath)) {
                                    url = videoInfo.landingUrl;
                                } else {
                                    // With an unzip path the URL points at its local index.html,
                                    // otherwise it is the landing URL; the branch then sends state
                                    // 8.
                                    url = "file://" + videoInfo.unzipPath + "/index.html?rp=0";
                                }
                                notifyState(8);
                            } else {
                                // When the page is not a web page, playback pauses and the video
                                // info goes to the extra panel.
                                player.pause();
                                controlView.setVideoInfo(videoInfo);
                                controlView.showExtraPanel();
                            }
                            break;
                        case 1:
                            if (playable) {
                                player.pause();
                                controlView.setVideoInfo(videoInfo);
                                controlView.showExtraPanel();
                            }
                            break;
                        case 2:
                            if (playable) {
                                notifyState(1);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
            }
            return true;
        }
        // Other views, other actions, or a layout that is not playable fall through unconsumed.
        return false;
    }
}
