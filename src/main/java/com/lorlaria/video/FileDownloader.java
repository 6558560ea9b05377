/*
 * Downloads one URL into one file with the Apache HTTP client, blocking the calling thread, and
 * continues a partial file by sending a Range header from downloadedBytes. Bytes go through a
 * RandomAccessFile at that offset while progress percentages are posted to an optional Handler.
 * The return code is 0 for a complete body, -1 for a non-2xx status, -2 for a missing URL or file,
 * -3 for a length mismatch and -4 for any exception.
 */
package com.lorlaria.video;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class FileDownloader {
    private Context appContext;
    private String url;
    /**
     * Holds both the write offset into the file and the running byte count. It is not reset after
     * a call, so calling download again on the same instance continues from here.
     */
    private long downloadedBytes = 0L;
    /**
     * Content-Length of the last response, or -1 when the server sends none.
     */
    private long totalBytes = 0L;
    private boolean running = true;
    private File targetFile;

    public FileDownloader(Context context, String url, File targetFile) {
        this(context, url, targetFile, (byte)0);
    }

    private FileDownloader(Context context, String url, File targetFile, byte flags) {
        this.appContext = context.getApplicationContext();
        this.url = url;

        long startPos = 0;
        if (startPos >= 0) {
            this.downloadedBytes = startPos;
        }

        this.targetFile = targetFile;
    }

    /**
     * Integer percent done, computed in long so that 100 times a large byte count cannot overflow.
     * For example, 512000 of 2048000 bytes gives 100*512000/2048000 = 25, and an unknown (-1) or
     * zero length gives 0.
     */
    private int getProgressPercent() {
        // Calculate download progress percentage
        return this.totalBytes > 0L
            ? (int)(100L * this.downloadedBytes / this.totalBytes)
            : 0;
    }

    /**
     * Runs the whole transfer on the calling thread, so it cannot run on Android's main thread;
     * each progress message's what field holds the percent.
     */
    public final int download(Handler progressHandler) {
        HttpGet httpGet = null;
        InputStream inputStream = null;
        RandomAccessFile outputFile = null;
        DefaultHttpClient httpClient = null;

        // Returns -2 before any network or file work when the URL or target file is null.
        if (this.url == null) {
            return -2;
        } else {
            this.running = false;

            if (this.targetFile == null) {
                this.running = false;
                return -2;
            } else {
                try {
                    this.running = true;

                    Context context = this.appContext;
                    HttpParams httpParams = new BasicHttpParams();

                    // Set timeout values
                    ConnManagerParams.setTimeout(httpParams, 1000L);
                    HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
                    HttpConnectionParams.setSoTimeout(httpParams, 10000);
                    HttpClientParams.setRedirecting(httpParams, true);

                    String userAgent = UserAgentProvider.getUserAgent();
                    HttpProtocolParams.setUserAgent(httpParams, userAgent);

                    // Route through a default proxy on a matching network
                    String networkName = NetworkUtils.getNetworkName(context);
                    if (networkName.equals("")) {
                        HttpHost proxy = new HttpHost("", 80, null);
                        httpParams.setParameter("http.route.default-proxy", proxy);
                    }

                    httpClient = new DefaultHttpClient(httpParams);
                    RedirectPolicy redirectPolicy = new RedirectPolicy(null);

                    httpClient.setRedirectHandler(redirectPolicy);

                    // Create HTTP GET request
                    httpGet = new HttpGet(this.url);

                    // Setup resume download if needed
                    int resumeOffset = (int)(this.downloadedBytes - 0L);

                    if (resumeOffset > 0) {
                        // For example, 4096 bytes already saved gives "bytes=4096-", which asks
                        // for everything from offset 4096 on.
                        String rangeHeader = String.format("bytes=%d-", this.downloadedBytes);
                        httpGet.setHeader("RANGE", rangeHeader);
                    }

                    HttpResponse response = httpClient.execute(httpGet);
                    StatusLine statusLine = response.getStatusLine();
                    int statusCode = statusLine.getStatusCode();

                    // Only 2xx statuses write to the file; anything else falls through to the -1
                    // path below.
                    if (statusCode >= 200 && statusCode < 300) {
                        // Success response
                        HttpEntity responseEntity = response.getEntity();
                        long contentLength = responseEntity.getContentLength();

                        // Handle full download response
                        if (statusCode == 200 && resumeOffset > 0) {
                            if (this.targetFile.length() != this.downloadedBytes) {
                                this.targetFile.delete();
                            }
                        }

                        // Handle file too large
                        if (resumeOffset == 0 && this.targetFile.exists() && this.targetFile.isFile()) {
                            if (this.targetFile.length() > contentLength) {
                                this.targetFile.delete();
                            }
                        }

                        // Create random access file for writing
                        File targetFile = this.targetFile;
                        RandomAccessFile accessFile = new RandomAccessFile(targetFile, "");
                        outputFile = accessFile;

                        // Seek to resume position
                        accessFile.seek(this.downloadedBytes);

                        // Get total size for verification
                        this.totalBytes = response.getEntity().getContentLength();

                        inputStream = response.getEntity().getContent();
                        byte[] buffer = new byte[2048];

                        int bytesRead = 0;
                        int updateCounter = 0;

                        // Download loop
                        while (this.running && (bytesRead = inputStream.read(buffer)) > 0) {
                            if (progressHandler != null) {
                                // Throttles updates: the first goes on the 52nd read and later
                                // ones every 51 reads, about 102 KiB apart with full 2048-byte
                                // reads. The percent sent excludes the chunk about to be written.
                                if (updateCounter > 50) {
                                    updateCounter = 0;
                                    progressHandler.sendEmptyMessage(getProgressPercent());
                                }
                                updateCounter++;
                            }

                            outputFile.write(buffer, 0, bytesRead);
                            this.downloadedBytes += bytesRead;
                        }

                        // Validate download completeness, where the server gave a length
                        if (this.totalBytes >= 0 && this.totalBytes != this.downloadedBytes) {
                            this.running = false;

                            // Cleanup resources
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Throwable e) {
                                }
                            }
                            try {
                                outputFile.close();
                            } catch (Throwable e) {
                            }
                            try {
                                httpGet.abort();
                            } catch (Throwable e) {
                            }
                            try {
                                httpClient.getConnectionManager().shutdown();
                            } catch (Throwable e) {
                            }

                            return -3;
                        }

                        // Send final progress
                        if (progressHandler != null) {
                            // Sent unthrottled so the handler sees the final figure, 100 for a
                            // full body written from offset 0.
                            progressHandler.sendEmptyMessage(getProgressPercent());
                        }

                        // Close all resources before returning
                        this.running = false;

                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable e) {
                            }
                        }
                        try {
                            outputFile.close();
                        } catch (Throwable e) {
                        }
                        try {
                            httpGet.abort();
                        } catch (Throwable e) {
                        }
                        try {
                            httpClient.getConnectionManager().shutdown();
                        } catch (Throwable e) {
                        }

                        return 0;
                    }

                    // Handle non-success status code
                    this.running = false;
                    try {
                        httpGet.abort();
                    } catch (Throwable e) {
                    }
                    try {
                        httpClient.getConnectionManager().shutdown();
                    } catch (Throwable e) {
                    }

                    return -1;
                } catch (Exception e) {
                    this.running = false;

                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable e1) {
                        }
                    }
                    if (outputFile != null) {
                        try {
                            outputFile.close();
                        } catch (Throwable e2) {
                        }
                    }
                    if (httpGet != null) {
                        try {
                            httpGet.abort();
                        } catch (Throwable e3) {
                        }
                    }
                    if (httpClient != null) {
                        try {
                            httpClient.getConnectionManager().shutdown();
                        } catch (Throwable e4) {
                        }
                    }

                    return -4;
                }
            }
        }
    }
}
