/*
 * Carries one progress percentage from ZipExtractor.unzip to the main thread, acting only when the
 * extractor has a callback.
 */
package com.lorlaria.video;

/**
 * 解压缩进度通知
 */
final class UnzipProgressNotifier implements Runnable {
    /**
     * Share of entries reached so far, from 0 to 100.
     */
    final int progress;
    final ZipExtractor unzipper;

    UnzipProgressNotifier(ZipExtractor unzipper, int progress) {
        this.unzipper = unzipper;
        this.progress = progress;
    }

    @Override
    public final void run() {
        if (ZipExtractor.getCallback(this.unzipper) != null) {
            ZipExtractor.getCallback(this.unzipper);
            int percent = this.progress;
        }
    }
}
