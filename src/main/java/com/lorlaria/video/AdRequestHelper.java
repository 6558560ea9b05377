/*
 * Resolves a set of endpoint and identifier strings from AdvertConfig once, when the class is
 * first initialized. It also offers two request entry points, and each obtains the ad JSON from
 * AdvertDataBuilder.buildAdvData, which reads the current advert. requestPings also parses that
 * JSON and walks any "pings" array in it, rebuilding the ad data once per entry while returning
 * the first build. Failures inside either method are logged through SdkLogger and turn the result
 * into null.
 */
package com.lorlaria.video;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdRequestHelper {
    // Values decoded once at class load
    private static final String baseUrlA = AdvertConfig.getEndpointA();
    private static final String baseUrlB = AdvertConfig.getEndpointB();
    public static final String baseUrlC = AdvertConfig.getPingUrl();
    public static final String baseUrlD = AdvertConfig.getReportUrl();
    private static final String baseUrlE = AdvertConfig.getEndpointC();
    private static final String baseUrlF = AdvertConfig.getEndpointD();
    public static final String baseUrlG = AdvertConfig.getCdnBaseUrl();
    private static final String baseUrlH = AdvertConfig.getEndpointE();
    public static final String channelId = AdvertConfig.getChannelId();
    public static final String endpointI = AdvertConfig.getEndpointF();
    private static final String endpointJ = AdvertConfig.getEndpointG();
    public static final String endpointK = AdvertConfig.getEndpointH();
    public static final String endpointL = AdvertConfig.getEndpointI();

    /**
     * Builds the "a_vd_req" request and returns the current advert data.
     *
     * @return JSON advertisement data string, or null on failure
     */
    public static final String requestAdvData() {
        String endpointUrl = endpointJ;
        String result = null;

        try {
            // Build request parameters
            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.resetSize();
            requestBuilder.setName("");
            requestBuilder.setContent("a_vd_req");

            // buildAdvData returns an empty string only for a JSONException; other throwables from
            // it reach the catch below and leave result null.
            result = AdvertDataBuilder.buildAdvData();
        } catch (Throwable e) {
            SdkLogger.logException();
        }

        return result;
    }

    /**
     * Builds the advert data and walks its "pings" entries.
     *
     * @return JSON advertisement data string, or null on failure
     */
    public static final String requestPings() {
        String result = null;

        try {
            // Build request parameters
            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.resetSize();
            requestBuilder.setName("");
            requestBuilder.setContent("");

            String response = AdvertDataBuilder.buildAdvData();
            result = response;

            // Parse and process response
            JSONObject jsonResponse = JsonUtil.parseObject(response);
            if (jsonResponse != null) {
                JSONArray pings = JsonUtil.optJsonArray(jsonResponse, "pings", null);
                // A missing, null or empty array skips the loop, so the JSON built above is
                // returned as is.
                if (pings != null && pings.length() != 0) {
                    // Process each ping entry
                    for (int i = 0; i < pings.length(); i++) {
                        JsonUtil.optStringAt(pings, i, "");

                        RequestBuilder pingBuilder = new RequestBuilder();
                        String pingResponse = AdvertDataBuilder.buildAdvData();
                    }
                }
            }
        } catch (Throwable e) {
            SdkLogger.logException();
            // Clearing result here means a failure inside the ping loop discards JSON that was
            // already built.
            result = null;
        }

        return result;
    }
}
