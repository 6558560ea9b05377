/*
 * Runs one advert show from onCreate to finish. A spot intent shows the current advert's page and
 * schedules a countdown tick each second. A video start posts a StartLoadRunnable with a
 * VideoActivityListener for this activity. The completed, hasError and finished flags decide what
 * release sends: 4 for a close before the end unless an error already sent 0, and 1 after
 * completion. The static package-private helpers let other classes in the package read and change
 * this activity's private state. Every close path ends in hide, which releases at most once and
 * then finishes.
 */
package com.lorlaria.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlaria.TvAdvert;
import com.lorlaria.sdk.model.Advert;

import java.io.File;

import org.json.JSONObject;

/**
 * Plays a video advert full screen, as VideoPlayerLayout does in a view, or shows a spot
 * advert's page with a close countdown. Messages to the app's VideoListener go through the
 * config's PlayerEventHandler: 0 failed, 1 closed after the end, 2/3 completion reported (ok/not
 * ok), 4 closed before the end, 5 set up, 14/15 apk download.
 */
public final class VideoActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    static final String EXTRA_SPOT = "spot";
    /** The dialog shown at the end of a download advert, hidden when the scan times out. */
    public static MessageDialog scanDialog;
    /**
     * The process-wide VideoAdvertState. handler and videoInfo are copied from it in onCreate, so
     * they refer to the objects it holds at that moment.
     */
    private VideoAdvertState reporter;
    private PlayerEventHandler handler;
    /**
     * Bound to the main looper, so posts from worker tasks also run on the UI thread.
     */
    private Handler uiHandler;
    private VideoInfo videoInfo;
    private JSONObject videoJson;
    private JSONObject videoData;
    private AdvertInfo model;
    private RelativeLayout root;
    private RelativeLayout container;
    private FadingVideoLoadingView controlView;
    private VideoPlayer player;
    private WebVideoLayout pageView;
    private MessageDialog messageDialog;
    /**
     * Set in onCompletion and cleared by replay. It chooses between message 1 and message 4 in
     * release and turns off the close confirmation.
     */
    private boolean completed;
    /**
     * Keeps state 15 to one report per activity; replay does not clear it.
     */
    private boolean startReported;
    private boolean completionReported;
    /**
     * Set when a failure has already sent 0 to the app, so release skips message 4; release clears
     * it after a close before the end.
     */
    private boolean hasError;
    /**
     * Makes release run once, whichever of hide and onDestroy comes first.
     */
    private boolean finished;
    /**
     * Set by release and read through isCountdownStopped; nothing shown here clears it again.
     */
    private boolean countdownStopped;
    private long lastReportTime;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reporter = VideoAdvertState.getInstance(this);
        handler = reporter.handler;
        videoInfo = reporter.videoInfo;
        uiHandler = new Handler(Looper.getMainLooper());
        root = new RelativeLayout(this);
        container = new RelativeLayout(this);
        // -1 is MATCH_PARENT, so the video container fills the root. The control view is added
        // after it and draws on top.
        root.addView(container, new RelativeLayout.LayoutParams(-1, -1));
        controlView = new FadingVideoLoadingView(this);
        controlView.setCloseListener(new ActivityCloseClickListener(this));
        root.addView(controlView);
        setContentView(root);
        if (getIntent().getBooleanExtra(EXTRA_SPOT, false)) {
            // A spot shows its page for the advert's show time, then closes.
            Advert advert = TvAdvert.getInstance().getCurrentAdvert();
            // A spot intent needs a current advert; a null one throws here and onCreate fails.
            showPage(advert.getUrl());
            controlView.setCloseCountdown(advert.getRefreshInterval());
            // A show time of 15 sets the countdown to 15 and the remaining time to 15,000 ms; the
            // first tick is posted for one second later.
            scheduleCountdown(this, advert.getRefreshInterval() * 1000L);
        } else {
            // Loading is posted rather than run inline, so it starts after onCreate returns and
            // the views are attached.
            uiHandler.post(new StartLoadRunnable(reporter, false, new VideoActivityListener(this)));
        }
    }

    static Handler getHandler(VideoActivity activity) {
        return activity.handler;
    }

    /**
     * Returns its argument so a caller can store and use the JSON in one expression.
     */
    static JSONObject setVideoJson(VideoActivity activity, JSONObject videoJson) {
        activity.videoJson = videoJson;
        return videoJson;
    }

    static JSONObject getVideoJson(VideoActivity activity) {
        return activity.videoJson;
    }

    static VideoInfo getVideoInfo(VideoActivity activity) {
        return activity.videoInfo;
    }

    static VideoAdvertState getReporter(VideoActivity activity) {
        return activity.reporter;
    }

    static void setVideoData(VideoActivity activity, JSONObject videoData) {
        activity.videoData = videoData;
    }

    static JSONObject getVideoData(VideoActivity activity) {
        return activity.videoData;
    }

    /**
     * Creates the AdvertInfo on first use. setupPlayer uses the same lazy creation, so both share
     * one instance.
     */
    static AdvertInfo getAdvertModel(VideoActivity activity) {
        if (activity.model == null) {
            activity.model = new AdvertInfo();
        }
        return activity.model;
    }

    static VideoPlayer getPlayer(VideoActivity activity) {
        return activity.player;
    }

    static FadingVideoLoadingView getControlView(VideoActivity activity) {
        return activity.controlView;
    }

    static MessageDialog getMessageDialog(VideoActivity activity) {
        return activity.messageDialog;
    }

    static boolean isCountdownStopped(VideoActivity activity) {
        return activity.countdownStopped;
    }

    static void scheduleCountdown(VideoActivity activity, long remainingMillis) {
        // Each call posts a single CountdownTask for one second later, carrying remainingMillis.
        activity.uiHandler.postDelayed(new CountdownTask(activity, remainingMillis), 1000L);
    }

    static long getLastReportTime(VideoActivity activity) {
        return activity.lastReportTime;
    }

    static void setLastReportTime(VideoActivity activity, long time) {
        activity.lastReportTime = time;
    }

    static boolean isCompletionReported(VideoActivity activity) {
        return activity.completionReported;
    }

    static void markCompletionReported(VideoActivity activity) {
        activity.completionReported = true;
    }

    /**
     * Makes the played advert the config's before its report is built.
     */
    static void prepareReport(VideoActivity activity) {
        // Uses the activity's videoInfo and the last videoJson stored, so setVideoJson must run
        // first.
        activity.reporter.bindVideoInfo(activity.videoInfo, activity.videoJson);
    }

    static void runSetup(VideoActivity activity) {
        activity.setupPlayer();
    }

    /**
     * The video could not be had: closes without the interrupt message; the caller sends 0.
     */
    static void releasePlayer(VideoActivity activity) {
        // hasError must be set before hide, because release reads it when deciding whether to send
        // 4.
        activity.hasError = true;
        activity.hide();
    }

    /**
     * Plays the cached video, or fetches it on a worker first (VideoCacheTask).
     */
    static void startVideo(VideoActivity activity) {
        activity.controlView.setVisibility(View.VISIBLE);
        // A cached file is played and recorded as shown right away. A missing file goes to
        // VideoCacheTask on a worker, and nothing is recorded here.
        if (new File(activity.videoInfo.localPath).exists()) {
            activity.setupPlayer();
            activity.reporter.recordShow(activity.videoInfo);
        } else {
            TaskExecutor.execute(new VideoCacheTask(activity));
        }
    }

    /**
     * Types 1 and 9 ask before closing; the other statuses are failures and send 0.
     */
    static void showStatus(VideoActivity activity, int type) {
        // Type 1 or 9 only opens the dialog. Type 5 marks an error, sends 0 and then opens a
        // dialog of type 5.
        if (type != 1 && type != 9) {
            activity.hasError = true;
            activity.handler.sendEmptyMessage(0);
        }
        activity.showAdvertStatus(type);
    }

    static boolean isCloseEnabled(VideoActivity activity) {
        // False before setupPlayer has made a player, after release has nulled it, and after
        // completion, so closes at those times skip the confirmation.
        return activity.player != null && !activity.completed;
    }

    /**
     * Pauses and asks with dialog type action (9 for a download advert).
     */
    static void handleCloseAction(VideoActivity activity, int action) {
        if (activity.player != null) {
            activity.player.pause();
        }
        Advert advert = TvAdvert.getInstance().getCurrentAdvert();
        // With a current advert of type 3, action 1 becomes 9; with no current advert, the action
        // is kept.
        showStatus(activity, advert != null && advert.getType() == 3 ? 9 : action);
    }

    static void startPlayer(VideoActivity activity) {
        // Needs a player; it throws if called before setupPlayer or after release.
        activity.player.start();
    }

    static void continuePlayback(VideoActivity activity) {
        // Does nothing until playback has completed; after that it restarts from the beginning.
        if (activity.completed) {
            activity.replay();
        }
    }

    static void reportClick(VideoActivity activity) {
        // The click ping uses AdvertConfig's stat URL and action value; report sends nothing when
        // that URL is blank.
        activity.reporter.report(AdvertConfig.statServerUrl, AdvertConfig.actionReportValue);
    }

    /**
     * Downloads the advert's apk on a worker: 14 when it starts, 15 with its path when done.
     */
    static void startDownload(final VideoActivity activity) {
        // 14 goes out on the calling thread before the download starts. 15 comes from the worker
        // only when getFile returns a file; otherwise no second message is sent.
        activity.handler.sendEmptyMessage(14);
        final String url = activity.videoInfo.landingUrl;
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Uses the application context stored statically by VideoAdvertState.
                File apk = SdCardFileCache.getFile(VideoAdvertState.getContext(), url);
                if (apk != null) {
                    activity.handler.obtainMessage(15, apk.getPath()).sendToTarget();
                }
            }
        });
    }

    private void setupPlayer() {
        // Needs videoInfo and videoJson filled first. Any exception skips the remaining steps.
        try {
            // 5 is sent first, so the app hears set up even when a later step throws.
            handler.sendEmptyMessage(5);
            if (model == null) {
                model = new AdvertInfo();
            }
            // Binding again refreshes videoInfo from videoJson before the model reads it.
            reporter.bindVideoInfo(videoInfo, videoJson);
            model.loadData(videoInfo);
            VideoCache.getInstance(this).save("videojsondata", videoJson.toString(), -1L);
            reporter.modelRegistry.setCurrentModel(model);
            // Clearing the container drops any earlier player's views before the new player is
            // added to it.
            container.removeAllViews();
            player = new VideoPlayer(this, container, videoInfo, controlView);
            player.getVideoView().setOnCompletionListener(this);
            player.getVideoView().setOnErrorListener(this);
            player.getVideoView().setOnPreparedListener(this);
            player.setVisibility(View.GONE);
            // Without network, or with no video file named, the player is built but not started.
            if (NetworkUtils.hasNetworkAccess(this) && !StringUtil.isBlank(videoInfo.videoFile)) {
                player.play();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the advert's page; the page's commands come back through WebVideoLayout.
     */
    private void showPage(String url) {
        pageView = new WebVideoLayout(this, url, url);
        pageView.setVideoActivity(this);
        pageView.setVisibility(View.GONE);
        // Index 1 places the page above the video container and below the control view, which
        // moves up to index 2.
        root.addView(pageView, 1, new RelativeLayout.LayoutParams(-1, -1));
        // The page becomes visible through a posted VisibilityRunnable on a later turn of the main
        // loop.
        uiHandler.post(new VisibilityRunnable(this, View.VISIBLE));
    }

    final void applyVisibility(int visibility) {
        // Does nothing while no page has been shown.
        if (pageView != null) {
            pageView.setVisibility(visibility);
        }
    }

    public final void showAdvertStatus(int type) {
        messageDialog = new MessageDialog(this, type, reporter.descText, reporter.thankText, new DialogClickListener(this));
        // Types 9 and 10 are also kept in the static scanDialog, so the scan-timeout path can hide
        // the dialog from outside. Each call builds a new dialog and replaces messageDialog.
        if (type == 9 || type == 10) {
            scanDialog = messageDialog;
        }
        messageDialog.show();
    }

    /**
     * Plays the advert again from the start.
     */
    public final void replay() {
        // Clearing both flags lets completion be reported again and makes release send 4 if the
        // next close comes before the new end.
        completed = false;
        completionReported = false;
        applyVisibility(View.GONE);
        controlView.show();
        // The restart itself is posted as an ActivityRefreshTask.
        uiHandler.post(new ActivityRefreshTask(this));
    }

    final void notifyState(int state) {
        // Runs on a worker through PlayReportTask. onPrepared reports state 15 and onCompletion
        // reports state 10.
        TaskExecutor.execute(new PlayReportTask(this, state));
    }

    final void onWebViewClosed() {
        hide();
    }

    final void onWebViewAction() {
        reportClick(this);
    }

    public final void hide() {
        // finish is called even after an earlier release, so a second hide still finishes without
        // sending another message.
        if (!finished) {
            release();
        }
        finish();
    }

    private void release() {
        // The message goes out before the player is torn down: 4 before the end, unless an error
        // already answered, and 1 after it.
        try {
            if (!completed) {
                if (!hasError) {
                    handler.sendEmptyMessage(4);
                }
                // A close before the end adds one to the play count stored under this advert's id.
                reporter.recordPlay("" + videoInfo.id, videoInfo.displayType);
                hasError = false;
            } else {
                handler.sendEmptyMessage(1);
            }
            countdownStopped = true;
            container.removeAllViews();
            if (player != null) {
                player.release();
            }
            // With player null, isCloseEnabled is false from here on.
            player = null;
        } catch (Exception e) {
        }
        // Set outside the try, so a failure part-way still marks the activity as released and
        // release is not attempted again.
        finished = true;
    }

    @Override
    protected final void onDestroy() {
        // Covers a destroy that did not come through hide; the app still gets 4 or 1.
        if (!finished) {
            release();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Back behaves like the close button: while playing with autoPlay on, it asks with dialog
        // type 1 (9 for a download advert); otherwise it closes at once.
        if (isCloseEnabled(this) && AdvertConfig.autoPlay) {
            handleCloseAction(this, 1);
        } else {
            hide();
        }
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // State 15 is reported once. A duration of 0 or less is handled as an error.
        try {
            // The player takes the prepared MediaPlayer before progress updates are scheduled.
            player.mediaPlayer = mediaPlayer;
            player.scheduleProgressUpdate();
            if (!completed && !startReported) {
                notifyState(15);
                startReported = true;
            }
            int duration = player.getVideoView().getDuration();
            VideoPlayer.setDuration(player, duration);
            // A duration of -1 goes to onError with -2098, which sends 0, deletes the local file
            // and closes.
            if (duration <= 0) {
                onError(null, -2098, -1);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Reports completion once, then shows the advert's page and the end dialog. The app is
        // answered when the activity closes.
        try {
            // The player and completed checks keep a second completion callback, or one after
            // release, from reporting 10 again or overwriting the complete time.
            if (player != null && !completed) {
                reporter.setCompleteTime(System.currentTimeMillis());
                notifyState(10);
            }
            controlView.hide();
            completed = true;
            uiHandler.post(new ControlHideTask(this));
            showPage(StringUtil.isBlank(videoInfo.unzipPath) ? videoInfo.pageUrl : "file://" + videoInfo.unzipPath + "/index.html");
            uiHandler.post(new AdvertStatusRunnable(pageView));
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Sends 0 and deletes the local video, so the next show fetches it again.
        try {
            handler.sendEmptyMessage(0);
            hasError = true;
            File file = new File(videoInfo.localPath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        }
        // hide runs outside the try, so the activity closes even if the cleanup throws; hasError
        // makes release skip 4.
        hide();
        return false;
    }
}
