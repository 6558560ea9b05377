/*
 * Level-named logging helpers that all behave the same way: when the inherited enabled flag is
 * set, they forward the message to LogHelper.logError; otherwise they drop it.
 */
package com.lorlaria.video;

public final class DebugLogger extends LogHelper {
    /**
     * Decoded once at class initialization; decodeTag keeps its empty default only if decoding
     * throws, so a null returned by decode is stored as is.
     */
    private static String logTag = decodeTag();

    public static void logDebug(String msg) {
        if (DebugLogger.enabled) {
            String tag = DebugLogger.logTag;
            logError(msg);
        }
    }

    private static String decodeTag() {
        String result = "";
        try {
            result = StringDecoder.decode("", "");
        } catch (Throwable e) {
        }
        return result;
    }

    public static void logInfo(String msg) {
        if (DebugLogger.enabled) {
            String tag = DebugLogger.logTag;
            logError(msg);
        }
    }

    public static void logWarn(String msg) {
        if (DebugLogger.enabled) {
            String tag = DebugLogger.logTag;
            logError(msg);
        }
    }

    public static void logErrorMessage(String msg) {
        if (DebugLogger.enabled) {
            String tag = DebugLogger.logTag;
            logError(msg);
        }
    }

    public static void logVerbose(String msg) {
        if (DebugLogger.enabled) {
            String tag = DebugLogger.logTag;
            logError(msg);
        }
    }
}
