/*
 * Reads the JVM property http.agent; the result is null when the property is unset.
 */
package com.lorlaria.video;

public final class UserAgentProvider {
    // The system's default HTTP user agent.
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
