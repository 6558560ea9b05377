package com.lorlaria.video;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/* A simple SD-card-backed file cache: files are stored under a folder on the SD card, named
 * by a key derived from their URL, and checked against an expected checksum when one is given.
 * Downloads are skipped if the file is already cached and still matches the expected checksum. */
@SuppressWarnings("all")
public final class SdCardFileCache {

    public static final String logTag = ConfigHolder.config;

    public static final String cacheDirName;

    static {
        cacheDirName = "";
    }

    private static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    private static File downloadToFile(Context ctx, String url, File outputFile, String expectedMd5, Handler progressHandler) {
        try {
            int resultCode = new FileDownloader(ctx, url, outputFile).download(progressHandler);

            if (resultCode != 0) {
                /* download failed — code -1 */
                if (progressHandler != null) {
                    progressHandler.sendEmptyMessage(-1);
                }
                return null;
            }

            /* Verify the downloaded file's checksum (if one was expected); on a mismatch the
             * file is deleted. */
            if (StringUtil.isBlank(expectedMd5) || expectedMd5.length() != 0x20) {
                /* no 32-character checksum expected — accept the download as-is */
            } else if (!com.lorlaria.video.Md5Util.verifyFileMd5(outputFile, expectedMd5)) {
                /* mismatched — code -1 */
                outputFile.delete();
                if (progressHandler != null) {
                    progressHandler.sendEmptyMessage(-1);
                }
                return null;
            }

            return outputFile;
        } catch (Throwable e) {
            /* download/verification exception — code -1 */
        }

        if (progressHandler != null) {
            progressHandler.sendEmptyMessage(-1);
        }
        return null;
    }

    /* Returns a local File pointing at the cached copy of `videoUrl` (downloading it first if
     * needed), or null if it can't be obtained. If the cache file already exists and its checksum
     * matches `expectedMd5`, it's returned without re-downloading. */
    public static File fetchFile(Context ctx, String videoUrl, String expectedMd5, Handler progressHandler) {
        try {
            if (StringUtil.isBlank(videoUrl) || !isSdCardMounted()) {
                return null;
            }

            String cacheKey = com.lorlaria.video.Md5Util.md5(videoUrl);

            File cacheRoot = new File(Environment.getExternalStorageDirectory() + File.separator + cacheDirName);
            if (!cacheRoot.exists()) {
                cacheRoot.mkdirs();
            }

            File cachedFile = new File(
                    Environment.getExternalStorageDirectory() + File.separator + cacheDirName + cacheKey);

            if (!cachedFile.exists()) {
                if (com.lorlaria.video.NetworkUtils.getNetworkType(ctx) == 100) {
                    return downloadToFile(ctx, videoUrl, cachedFile, expectedMd5, progressHandler);
                }
                return null;
            }

            if (StringUtil.isBlank(expectedMd5) || expectedMd5.length() != 0x20) {
                /* already cached, no 32-character checksum to verify */
                return cachedFile;
            }

            if (com.lorlaria.video.Md5Util.verifyFileMd5(cachedFile, expectedMd5)) {
                /* cached and already verified */
                return cachedFile;
            }

            /* cached file exists but its checksum doesn't match — re-download it */
            cachedFile.delete();
            if (com.lorlaria.video.NetworkUtils.getNetworkType(ctx) == 100) {
                return downloadToFile(ctx, videoUrl, cachedFile, expectedMd5, progressHandler);
            }
        } catch (Throwable e) {
            SdkLogger.logError();
        }
        return null;
    }

    public static String readStreamToString(InputStream in) throws IOException {
        if (in != null) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int bytesRead = in.read(chunk);
            while (bytesRead > 0) {
                buffer.write(chunk, 0, bytesRead);
                bytesRead = in.read(chunk);
            }
            return new String(buffer.toByteArray(), "UTF8");
        }
        return null;
    }

    /* True if the SD card is mounted and has more than 50 MB free. */
    public static boolean hasEnoughSpace() {
        if (isSdCardMounted()) {
            StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long freeBytes = ((long) stats.getBlockSize() * stats.getAvailableBlocks()) / 1024L / 1024L;
            if (freeBytes > 50L) {
                return true;
            }
        }
        return false;
    }

    /* Returns the cached File for `videoUrl`, downloading it without checksum verification
     * if it is missing; null if it can't be obtained. */
    public static File getFile(Context ctx, String videoUrl) {
        try {
            if (StringUtil.isBlank(videoUrl) || !isSdCardMounted()) {
                return null;
            }

            String cacheKey = com.lorlaria.video.Md5Util.md5(videoUrl);

            File cacheRoot = new File(Environment.getExternalStorageDirectory() + File.separator + cacheDirName);
            if (!cacheRoot.exists()) {
                cacheRoot.mkdirs();
            }

            File cachedFile = new File(
                    Environment.getExternalStorageDirectory() + File.separator + cacheDirName + cacheKey);

            if (!cachedFile.exists()) {
                cachedFile = downloadToFile(ctx, videoUrl, cachedFile, "", null);
            }
            return cachedFile;
        } catch (Throwable e) {
            SdkLogger.logError();
            return null;
        }
    }
}
