/*
 * Runnable that fills a RecordMeta from the activity's VideoInfo, prepares the report and requests
 * pings. For action 10 it also turns the reply into a handler message and records the play. The
 * report time is stamped at the end, and any exception skips every remaining step, that stamp
 * included.
 */
package com.lorlaria.video;

/**
 * 播放上报任务
 */
final class PlayReportTask implements Runnable {
    final VideoActivity activity;
    final int action;

    PlayReportTask(VideoActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        try {
            RecordMeta recordMeta = new RecordMeta();
            recordMeta.setLabel(VideoActivity.getVideoInfo(activity).clickUrl);
            recordMeta.setKey(AdRequestHelper.endpointK);
            recordMeta.setValue(VideoActivity.getVideoInfo(activity).adTitle);
            recordMeta.setTitle(UrlEncoder.encode("videoid=" + VideoActivity.getVideoInfo(activity).id));
            if (VideoActivity.getLastReportTime(activity) > 0) {
                VideoActivity.getLastReportTime(activity);
            }
            VideoActivity.prepareReport(activity);
            String reply = AdRequestHelper.requestPings();

            // isCompletionReported and markCompletionReported gate this block. Field "c" of the
            // reply picks the message: 0 sends 2, and any other value, the fallback -1 included,
            // sends 3.
            if (this.action == 10 && !VideoActivity.isCompletionReported(activity)) {
                int code = JsonUtil.optInt(JsonUtil.parseObject(reply), "c", -1);
                if (VideoActivity.getHandler(activity) != null) {
                    if (code != 0) {
                        VideoActivity.getHandler(activity).sendEmptyMessage(3);
                    } else {
                        VideoActivity.getHandler(activity).sendEmptyMessage(2);
                    }
                }
                VideoActivity.getReporter(activity).recordPlay("" + VideoActivity.getVideoInfo(activity).id, VideoActivity.getVideoInfo(activity).displayType);
                VideoActivity.markCompletionReported(activity);
            }
            VideoActivity.setLastReportTime(activity, System.currentTimeMillis());
        } catch (Exception e) {
        }
    }
}
