/*
 * Keeps process-wide advert settings in public static fields, along with lazily decoded strings
 * and bitmap loaders. Every string getter follows one pattern: it returns its private cache when
 * that holds a non-empty value. Otherwise it runs StringDecoder.decode on an embedded input and
 * key, stores the result and returns it, and any throwable becomes null. The bitmap loaders prefer
 * a Base64 image held in logoBase64, bannerBase64 or splashBase64, and otherwise read a file from
 * the app's assets. AdRequestHelper calls these getters from its static initializers, so the first
 * use of that class fills the caches.
 */
package com.lorlaria.video;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class AdvertConfig {
    /**
     * Public mutable settings with these defaults; any class in the program can reassign them at
     * run time.
     */
    public static String adServerUrl = "";
    public static String statServerUrl = "";
    public static String progressReportUrl = "";
    public static String channelId = "";
    public static int displayMode = 1;
    public static int panelActionReportValue = 2;
    public static int actionReportValue = 3;
    public static int adCount = 11;
    public static boolean debugEnabled = false;
    public static boolean showLogo = true;
    public static boolean autoPlay = true;
    public static boolean muted = true;
    public static int refreshMode = 1;
    public static String userId = "";
    public static String titleText = "";
    public static int errorCount = 0;
    public static boolean offlineMode = false;
    public static boolean testMode = false;
    /**
     * A null or blank value makes the matching loader fall back to a bundled asset; a non-blank
     * value is decoded as a Base64 image instead.
     */
    public static String logoBase64 = null;
    public static String bannerBase64 = null;
    public static String splashBase64 = null;

    /**
     * Per-getter caches, null until the first decode; null and empty both count as not yet cached.
     */
    private static String cachedPingUrl;
    private static String cachedReportUrl;
    private static String cachedEndpointA;
    private static String cachedEndpointB;
    private static String cachedEndpointC;
    private static String cachedEndpointD;
    private static String cachedCdnBaseUrl;
    private static String cachedEndpointE;
    private static String cachedChannelId;
    private static String cachedEndpointF;
    private static String cachedEndpointG;
    private static String cachedEndpointH;
    private static String cachedEndpointI;

    /**
     * Lazy, cached lookup of the value AdRequestHelper exposes as baseUrlC.
     */
    public static String getPingUrl() {
        String result = null;
        try {
            // Because an empty cache is treated like null, a decode that yields null or an empty
            // string is retried on the next call instead of being remembered.
            if (cachedPingUrl != null && !cachedPingUrl.equals("")) {
                result = cachedPingUrl;
            } else {
                String decoded;
                String encoded = "";
                String key = "";
                // decode returns null for blank input, for a null or empty key and on any internal
                // error, so result may be null.
                decoded = StringDecoder.decode(encoded, key);
                // Stored before returning so later calls reuse a non-empty value without decoding
                // again.
                cachedPingUrl = decoded;

                result = cachedPingUrl;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Same lazy decode-and-cache pattern as getPingUrl, backed by cachedReportUrl and read once
     * into AdRequestHelper.baseUrlD.
     */
    public static String getReportUrl() {
        String result = null;
        try {
            if (cachedReportUrl != null && !cachedReportUrl.equals("")) {
                result = cachedReportUrl;
            } else {
                String decoded;
                String encoded = "";
                String key = "";
                decoded = StringDecoder.decode(encoded, key);
                cachedReportUrl = decoded;

                result = cachedReportUrl;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Opens an asset through the context's AssetManager and decodes it with BitmapFactory, which
     * returns null for data it cannot decode.
     */
    private static Bitmap loadAssetBitmap(Context ctx, String assetPath) {
        Bitmap bitmap = null;
        // A null ctx throws NullPointerException here, outside the try; the public loaders catch
        // it and return null.
        AssetManager assets = ctx.getResources().getAssets();
        try {
            InputStream is = assets.open(assetPath);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Decodes a Base64 image held in a local literal; any Exception from BitmapDecoder yields
     * null.
     */
    public static Bitmap loadIconBitmap() {
        Bitmap bitmap = null;
        try {
            String base64Data = "";
            bitmap = BitmapDecoder.decodeBase64Bitmap(base64Data);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Same pattern as getPingUrl for cachedEndpointA; AdRequestHelper reads it into baseUrlA.
     */
    public static String getEndpointA() {
        String result = null;
        try {
            if (cachedEndpointA != null && !cachedEndpointA.equals("")) {
                result = cachedEndpointA;
            } else {
                String decoded;
                String encoded = "";
                String key = "";
                decoded = StringDecoder.decode(encoded, key);
                cachedEndpointA = decoded;

                result = cachedEndpointA;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Same pattern as getPingUrl for cachedEndpointB; AdRequestHelper reads it into baseUrlB.
     */
    public static String getEndpointB() {
        String result = null;
        try {
            if (cachedEndpointB != null && !cachedEndpointB.equals("")) {
                result = cachedEndpointB;
            } else {
                String decoded;
                String encoded = "";
                String key = "";
                decoded = StringDecoder.decode(encoded, key);
                cachedEndpointB = decoded;

                result = cachedEndpointB;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Same pattern as getPingUrl for cachedEndpointC; AdRequestHelper reads it into baseUrlE.
     */
    public static String getEndpointC() {
        String result = null;
        try {
            if (cachedEndpointC != null && !cachedEndpointC.equals("")) {
                result = cachedEndpointC;
            } else {
                String decoded;
                String encoded = "";
                String key = "";
                decoded = StringDecoder.decode(encoded, key);
                cachedEndpointC = decoded;

                result = cachedEndpointC;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Same pattern as getPingUrl for cachedEndpointD; AdRequestHelper reads it into baseUrlF.
     */
    public static String getEndpointD() {
        String result = null;
        try {
            if (cachedEndpointD != null && !cachedEndpointD.equals("")) {
                result = cachedEndpointD;
            } else {
                String decoded;
                String encoded = "";
                String key = "";
                decoded = StringDecoder.decode(encoded, key);
                cachedEndpointD = decoded;

                result = cachedEndpointD;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Same pattern as getPingUrl for cachedCdnBaseUrl; AdRequestHelper reads it into baseUrlG.
     */
    public static String getCdnBaseUrl() {
        String result = null;
        try {
            if (cachedCdnBaseUrl != null && !cachedCdnBaseUrl.equals("")) {
                result = cachedCdnBaseUrl;
            } else {
                String decoded;
                String encoded = "";
                String key = "";
                decoded = StringDecoder.decode(encoded, key);
                cachedCdnBaseUrl = decoded;

                result = cachedCdnBaseUrl;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Same pattern as getPingUrl for cachedEndpointG; AdRequestHelper reads it into endpointJ.
     */
    public static String getEndpointG() {
        String result = null;
        try {
            if (cachedEndpointG != null && !cachedEndpointG.equals("")) {
                result = cachedEndpointG;
            } else {
                String decoded;
                String encoded = "";
                String key = "";
                decoded = StringDecoder.decode(encoded, key);
                cachedEndpointG = decoded;

                result = cachedEndpointG;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Same pattern as getPingUrl for cachedEndpointI; AdRequestHelper reads it into endpointL.
     */
    public static String getEndpointI() {
        String result = null;
        try {
            if (cachedEndpointI != null && !cachedEndpointI.equals("")) {
                result = cachedEndpointI;
            } else {
                String decoded;
                String encoded = "";
                String key = "";
                decoded = StringDecoder.decode(encoded, key);
                cachedEndpointI = decoded;

                result = cachedEndpointI;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Same pattern as getPingUrl for cachedEndpointH; AdRequestHelper reads it into endpointK.
     */
    public static String getEndpointH() {
        String result = null;
        try {
            if (cachedEndpointH != null && !cachedEndpointH.equals("")) {
                result = cachedEndpointH;
            } else {
                String decoded;
                String encoded = "";
                String key = "";
                decoded = StringDecoder.decode(encoded, key);
                cachedEndpointH = decoded;

                result = cachedEndpointH;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Same pattern as getPingUrl for cachedEndpointE; AdRequestHelper reads it into baseUrlH.
     */
    public static String getEndpointE() {
        String result = null;
        try {
            if (cachedEndpointE != null && !cachedEndpointE.equals("")) {
                result = cachedEndpointE;
            } else {
                String decoded;
                String encoded = "";
                String key = "";
                decoded = StringDecoder.decode(encoded, key);
                cachedEndpointE = decoded;

                result = cachedEndpointE;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Same pattern as getPingUrl for cachedChannelId; it neither reads nor writes the public
     * channelId field above.
     */
    public static String getChannelId() {
        String result = null;
        try {
            if (cachedChannelId != null && !cachedChannelId.equals("")) {
                result = cachedChannelId;
            } else {
                String decoded;
                String encoded = "";
                String key = "";
                decoded = StringDecoder.decode(encoded, key);
                cachedChannelId = decoded;

                result = cachedChannelId;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Same pattern as getPingUrl for cachedEndpointF; AdRequestHelper reads it into endpointI.
     */
    public static String getEndpointF() {
        String result = null;
        try {
            if (cachedEndpointF != null && !cachedEndpointF.equals("")) {
                result = cachedEndpointF;
            } else {
                String decoded;
                String encoded = "";
                String key = "";
                decoded = StringDecoder.decode(encoded, key);
                cachedEndpointF = decoded;

                result = cachedEndpointF;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Uses the Base64 logo when StringUtil.isBlank reports logoBase64 as not blank, and otherwise
     * loads the bundled asset. Any Exception, including a null ctx on the asset path, returns
     * null.
     */
    public static Bitmap loadLogoBitmap(Context ctx) {
        Bitmap bitmap = null;
        try {
            if (!StringUtil.isBlank(logoBase64)) {
                bitmap = BitmapDecoder.decodeBase64Bitmap(logoBase64);
            } else {
                String assetPath = "";
                bitmap = loadAssetBitmap(ctx, assetPath);
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Same selection as loadLogoBitmap with the branches in the opposite order: a blank
     * bannerBase64 means the asset, anything else is decoded.
     */
    public static Bitmap loadBannerBitmap(Context ctx) {
        Bitmap bitmap = null;
        try {
            if (StringUtil.isBlank(bannerBase64)) {
                String assetPath = "";
                bitmap = loadAssetBitmap(ctx, assetPath);
            } else {
                bitmap = BitmapDecoder.decodeBase64Bitmap(bannerBase64);
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Same selection for splashBase64; the result is null when the chosen source does not decode.
     */
    public static Bitmap loadSplashBitmap(Context ctx) {
        Bitmap bitmap = null;
        try {
            if (StringUtil.isBlank(splashBase64)) {
                String assetPath = "";
                bitmap = loadAssetBitmap(ctx, assetPath);
            } else {
                bitmap = BitmapDecoder.decodeBase64Bitmap(splashBase64);
            }
        } catch (Exception e) {
        }
        return bitmap;
    }
}
