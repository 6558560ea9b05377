/*
 * Implemented by callers of LoadTask, which calls one of these on the UI thread.
 */
package com.lorlaria.video;

/**
 * Load callbacks: onPrepared on success, or onError with a numeric code.
 */
public interface LoadListener {

    void onPrepared();

    void onError(int code);
}
