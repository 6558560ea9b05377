/*
 * Posted by ZipExtractor.unzip before its first entry, when the zip has entries, and checks on the
 * main thread whether a callback is set.
 */
package com.lorlaria.video;

/**
 * 解压开始通知
 */
final class UnzipStartNotifier implements Runnable {
    final ZipExtractor unzipper;

    UnzipStartNotifier(ZipExtractor unzipper) {
        this.unzipper = unzipper;
    }

    @Override
    public final void run() {
        if (ZipExtractor.getCallback(this.unzipper) != null) {
            ZipExtractor.getCallback(this.unzipper);
        }
    }
}
