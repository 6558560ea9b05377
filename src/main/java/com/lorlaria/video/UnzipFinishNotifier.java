/*
 * Carries the entry count and failure count from the end of ZipExtractor.unzip to the main thread,
 * where it checks whether the extractor has a callback.
 */
package com.lorlaria.video;

/**
 * 解压结束通知
 */
final class UnzipFinishNotifier implements Runnable {

    final int failedCount;
    final int totalCount;
    final ZipExtractor unzipper;

    UnzipFinishNotifier(ZipExtractor unzipper, int totalCount, int failedCount) {
        this.unzipper = unzipper;
        this.totalCount = totalCount;
        this.failedCount = failedCount;
    }

    @Override
    public final void run() {
        if (ZipExtractor.getCallback(this.unzipper) != null) {
            ZipExtractor.getCallback(this.unzipper);
            int total = this.totalCount;
            int failed = this.failedCount;
        }
    }
}
