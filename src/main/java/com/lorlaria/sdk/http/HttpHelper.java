package com.lorlaria.sdk.http;

/**
 * ApiClient's HTTP helper; ApiClient makes one and fetches through UrlCache.
 */
public final class HttpHelper {
}
