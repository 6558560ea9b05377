/*
 * Tests the SD-card media cache and its helpers under Robolectric: the md5 check on cached files,
 * zip extraction, cache keys, Base64 decoding and VideoAdvertState.fetchVideoJson. Each test seeds
 * the cache with VideoAdvertTest.cached, which writes bytes to a file named by the md5 of a URL on
 * external storage, so the code under test finds them already downloaded. Text on the loading view
 * is checked only after the main looper is idled, because the messages sent through
 * VideoLoadingView.mainHandler take effect only then.
 */
package com.lorlaria.video;

import static com.lorlaria.video.VideoAdvertTest.cached;
import static com.lorlaria.video.VideoAdvertTest.idle;
import static com.lorlaria.video.VideoAdvertTest.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The SD-card media cache behind VideoAdvertState.fetchVideoJson. */
@RunWith(RobolectricTestRunner.class)
public class MediaCacheTest {

    /**
     * VIDEO and PAGE get different cache files because each file is named by the md5 of its whole
     * URL; SpotAdvertTest reuses PAGE.
     */
    static final String VIDEO = "http://m.ads-server.example/res/103/video.mp4";
    static final String PAGE = "http://m.ads-server.example/res/103/page.zip";
    final Application app = RuntimeEnvironment.getApplication();

    /** A page zip holding index.html. */
    static byte[] pageZip() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        // The single entry index.html is the file that the fetchVideoJson test and the
        // SpotAdvertTest preload test look for in the unpacked folder.
        zip.putNextEntry(new ZipEntry("index.html"));
        zip.write("<html></html>".getBytes());
        // close writes the zip's central directory, so calling toByteArray before it would give an
        // incomplete archive.
        zip.close();
        return bytes.toByteArray();
    }

    @Before
    public void setUp() {
        // Mounting lets cached write under Environment.getExternalStorageDirectory(), and wifi
        // makes a connected Wi-Fi network the active one before each test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VideoAdvertTest.wifi(app);
    }

    @Test
    public void cachedFileIsCheckedByMd5AndAMismatchIsFetchedAgain() throws Exception {
        // The view is made before the messages below are sent and idled, so its text can be read
        // afterwards.
        FadingVideoLoadingView view = new FadingVideoLoadingView(app);
        File file = cached(VIDEO, "abc".getBytes());
        // The md5 of the same bytes "abc" matches, so the cached file itself is returned.
        assertEquals(file, SdCardFileCache.fetchFile(app, VIDEO, Md5Util.md5("abc"), VideoLoadingView.mainHandler));
        // no md5 given: the cached file is taken as it is
        assertEquals(file, SdCardFileCache.fetchFile(app, VIDEO, null, VideoLoadingView.mainHandler));
        // Message 40 becomes the 40% loading text once the looper runs it.
        VideoLoadingView.mainHandler.sendEmptyMessage(40);
        idle();
        assertTrue(showsText(view, "正在加载视频··· [40%]"));
        // a mismatch deletes the file; the new download stops at its hidden file mode
        assertNull(SdCardFileCache.fetchFile(app, VIDEO, Md5Util.md5("other"), VideoLoadingView.mainHandler));
        assertFalse(file.exists());
        // The failure is shown only after idling, as the load-failed text.
        idle();
        assertTrue(showsText(view, "视频加载失败"));
    }

    @Test
    public void unzipKeepsEntryNamesAndNestedFolders() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        // The names cover a non-ASCII file name, a file whose folder entry comes after it, and a
        // nested folder given only by a trailing-slash entry.
        for (String name : new String[] {"页面.html", "img/a.png", "img/", "css/fonts/"}) {
            zip.putNextEntry(new ZipEntry(name));
        }
        zip.close();
        File file = cached(PAGE, bytes.toByteArray());
        // The _page suffix on the cache file path is the same one SpotAdvertTest expects the
        // preload to unpack into.
        String dir = file.getPath() + "_page";
        assertTrue(new ZipExtractor(file, dir).unzip());
        assertTrue(new File(dir, "页面.html").exists());
        // css/fonts/ has no file under it, so only its folder entry can make it exist as a
        // directory.
        assertTrue(new File(dir, "css/fonts").isDirectory());
    }

    @Test
    public void keysMatchOnlyKeysOfTheSameModelOrFile() {
        AdvertInfo model = new AdvertInfo();
        model.url = VIDEO;
        // Two keys built from the same context and model must be equal with equal hash codes, or
        // the HashSet lookup would miss.
        assertTrue(new HashSet<>(Collections.singleton(new ModelCacheKey(app, model))).contains(new ModelCacheKey(app, model)));
        assertEquals(new FileKey(), new FileKey());
        // Comparing with an object of another type gives false rather than throwing.
        assertFalse(new FileKey().equals(""));
    }

    @Test
    public void base64EndingInANewlineDecodes() {
        // The expected AB shows that the trailing newline is skipped rather than decoded or
        // rejected.
        assertEquals("AB", new String(Base64Util.decodeString("QUI=\n")));
    }

    @Test
    public void videoJsonCarriesTheCachedVideoAndTheUnpackedPage() throws Exception {
        cached(PAGE, pageZip());
        // One byte is enough, because only the path that fetchVideoJson returns is checked.
        File video = cached(VIDEO, new byte[] {1});
        VideoAdvertState config = VideoAdvertState.getInstance(app);
        // bindVideoInfo points the shared state's video and app entries at the two cached URLs.
        config.bindVideoInfo(config.videoInfo, new JSONObject().put("video", VIDEO).put("app", PAGE));

        // Both files are already cached, so path is the video's cache file and dpath is a folder
        // holding the unzipped page.
        JSONObject json = config.fetchVideoJson("", null);
        assertEquals(video.getPath(), json.getString("path"));
        assertTrue(new File(json.getString("dpath"), "index.html").exists());
    }
}
