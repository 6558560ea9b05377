package com.lorlaria.video;

@SuppressWarnings("all")
public final class ConfigHolder {

    /* Decoded once at class load; empty if decoding fails. */
    public static final String config = loadConfig();

    private static String loadConfig() {
        String result = "";
        try {
            result = StringDecoder.decode(
                    "",
                    "");
        } catch (Throwable e) {
        }
        return result;
    }
}
