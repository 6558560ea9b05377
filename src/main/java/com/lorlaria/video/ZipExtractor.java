/*
 * Unpacks a zip file into a target folder, by default one beside the zip and named after it. unzip
 * empties and recreates that folder, then walks the entries, writing folders and files and
 * counting each failure. It refuses any entry that resolves outside the folder. When postCallbacks
 * is set and it runs off the main thread, start, per-entry progress and finish notices are posted
 * through MainThreadPoster as UnzipStartNotifier, UnzipProgressNotifier and UnzipFinishNotifier.
 * The result is true only when no entry failed.
 */
package com.lorlaria.video;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * zip包解压工具类
 */
public final class ZipExtractor {
    private File zipFile;
    private String targetDir;
    private UnzipCallback callback;
    private boolean postCallbacks;

    public ZipExtractor(File file, String unpackPath) {
        this.zipFile = file;
        if (unpackPath == null) {
            try {
                // The default folder name is the zip's name up to its first dot:
                // "/data/ad/page.v2.zip" unpacks to "/data/ad/page". If that throws, a folder
                // named with the current time is used.
                this.targetDir = file.getParent() + File.separator + file.getName().split("\\.")[0];
            } catch (Throwable e) {
                this.targetDir = file.getParent() + File.separator + System.currentTimeMillis();
            }
        } else {
            this.targetDir = unpackPath;
        }

        this.callback = null;
        this.postCallbacks = false;
    }

    /**
     * Static accessor through which the notifier classes read the callback.
     */
    static UnzipCallback getCallback(ZipExtractor extractor) {
        return extractor.callback;
    }

    public final boolean unzip() {
        // Prepare a output directory object
        final File baseDir = new File(targetDir);
        // Emptying the folder first keeps files from an earlier unpack from mixing with this one;
        // mkdir creates only the last level of the path.
        FileUtils.deleteRecursively(baseDir);
        baseDir.mkdir();

        // Prepare the ZIP compressed file
        ZipFile zipFile;
        try {
            zipFile = new ZipFile(this.zipFile);
        } catch (Exception e) {
            // An unreadable zip returns false before any notice is sent.
            return false;
        }

        Enumeration enumeration = zipFile.entries();
        int progress = 0;
        int entryCount = 0;
        int failedCount = 0;

        // An empty zip sends no start notice and, with nothing to fail, returns true.
        if (zipFile.size() > 0) {
            entryCount = zipFile.size();
            if (postCallbacks) {
                if (!MainThreadPoster.isMainThread()) {
                    MainThreadPoster.getInstance().postToMainThread(new UnzipStartNotifier(this));
                } else if (this.callback != null) {
                    UnzipCallback listener = this.callback;
                }
            } else if (this.callback != null) {
                UnzipCallback listener = this.callback;
            }
        }

        // Traverse the zip file
        while (enumeration.hasMoreElements()) {

            final ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
            progress++;
            // The percentage uses integer division by the entry count: entry 3 of 8 gives 300 / 8
            // = 37, and the last entry always gives 100.
            int percent = progress * 100 / zipFile.size();
            if (postCallbacks) {
                if (!MainThreadPoster.isMainThread()) {
                    MainThreadPoster.getInstance().postToMainThread(new UnzipProgressNotifier(this, percent));
                } else if (this.callback != null) {
                    UnzipCallback listener = this.callback;
                }
            } else if (this.callback != null) {
                UnzipCallback listener = this.callback;
            }

            String entryName;
            try {
                // Encoded and decoded with one charset, the name stays as ZipFile read it.
                entryName = new String(zipEntry.getName().getBytes("UTF-8"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                ++failedCount;
                continue;
            }

            final File outputFile = new File(targetDir, entryName);
            // 条目路径不得跳出解压目录
            try {
                // The trailing separator stops a sibling folder that shares the prefix from
                // passing. With base "/data/ad/page", an entry "../page2/x" resolves to
                // "/data/ad/page2/x" and is counted as failed.
                if (!outputFile.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                    ++failedCount;
                    continue;
                }
            } catch (IOException e) {
                ++failedCount;
                continue;
            }
            if (zipEntry.isDirectory()) {
                // A folder that already exists is not a failure.
                if(!outputFile.mkdirs() && !outputFile.isDirectory()) {
                    ++failedCount;
                }
                continue;
            } else {
                BufferedInputStream inputStream = null;
                BufferedOutputStream fileWriter = null;
                try {
                    // 必保证目录存在，才允许继续往下执行
                    final File destinationFile = FileUtils.createFileWithParents(outputFile);
                    // createFileWithParents gives null for a path that is an existing folder, so
                    // such an entry counts as failed.
                    if (destinationFile == null || !destinationFile.exists() || !destinationFile.isFile()) {
                        ++failedCount;
                        continue;
                    }

                    fileWriter = new BufferedOutputStream(new FileOutputStream(destinationFile));
                    inputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                    byte[] swapBuffer = new byte[2048];

                    int bytesRead = 0;
                    while (true) {
                        // Copies up to 1024 bytes per read until the entry's stream ends.
                        bytesRead = inputStream.read(swapBuffer, 0, 1024);
                        if (bytesRead == -1) {
                            break;
                        }
                        fileWriter.write(swapBuffer, 0, bytesRead);
                    }
                } catch (Throwable e) {
                    try {
                        // A failed entry is logged and counted, and its streams are closed before
                        // the loop moves on to the next entry; the partly written file is left on
                        // disk.
                        Log.e("sdk", zipEntry.getName() + " unzip failed!");
                        ++failedCount;

                        if (inputStream != null) {
                            try {
                                inputStream.close();
                                inputStream = null;
                            } catch (Throwable e2) {
                            }
                        }
                        if (fileWriter != null) {
                            try {
                                fileWriter.close();
                                fileWriter = null;
                            } catch (Throwable e3) {
                            }
                        }
                        continue;
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                                inputStream = null;
                            } catch (Throwable e5) {
                            }
                        }
                        if (fileWriter != null) {
                            try {
                                fileWriter.close();
                                fileWriter = null;
                            } catch (Throwable e6) {
                            }
                        }
                    }
                } finally {
                    // Closing here covers the success path; the stream variables are set to null
                    // once closed, so no stream is closed twice.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                            inputStream = null;
                        } catch (Throwable e7) {
                        }
                    }
                    if (fileWriter != null) {
                        try {
                            fileWriter.close();
                            fileWriter = null;
                        } catch (Throwable e8) {
                        }
                    }
                }
            }
        }
        try {
            zipFile.close();
        } catch (final Throwable ignored) {
        }

        if (postCallbacks) {
            if (!MainThreadPoster.isMainThread()) {
                // The finish notice carries the total entry count and the failure count, for
                // example 8 and 1 when one of 8 entries failed.
                MainThreadPoster.getInstance().postToMainThread(new UnzipFinishNotifier(this, entryCount, failedCount));
            } else if (this.callback != null) {
                UnzipCallback listener = this.callback;
            }
        } else if (this.callback != null) {
            UnzipCallback listener = this.callback;
        }

        // Any failed entry makes the whole unpack report false, though the other entries stay
        // written.
        if (failedCount > 0) {
            return false;
        } else {
            return true;
        }
    }
}
