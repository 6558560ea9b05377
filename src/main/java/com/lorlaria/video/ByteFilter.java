package com.lorlaria.video;

/**
 * Only mode 0 lets data through to the cache.
 */
public final class ByteFilter {

    // Mode 0 passes the data through unchanged; every other mode yields null.
    public static byte[] filterBytes(byte[] src, int mode) {
        switch (mode) {
            case 0:
                return src;
            case 1:
                return null;
            default:
                return null;
        }
    }
}
