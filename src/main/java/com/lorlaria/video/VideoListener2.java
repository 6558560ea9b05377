package com.lorlaria.video;

/**
 * Load callbacks: onPrepared on success, or onError with a numeric code.
 */
public interface VideoListener2 {

    void onPrepared();

    void onError(int code);
}
