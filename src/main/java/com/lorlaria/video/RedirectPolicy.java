/*
 * Tells the Apache HTTP client which responses to follow as redirects and where to go. Status 301,
 * 302, 303 or 307 counts as a redirect, and the target comes from the first location header.
 */
package com.lorlaria.video;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

final class RedirectPolicy implements RedirectHandler {

    final Callback callback;

    RedirectPolicy(Callback callback) {
        this.callback = callback;
    }

    /**
     * Any other status, including 300, 304 and 305, stops redirect handling.
     */
    public final boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        int code = response.getStatusLine()
                .getStatusCode();
        switch (code) {
            case HttpStatus.SC_MOVED_PERMANENTLY:
            case HttpStatus.SC_MOVED_TEMPORARILY:
            case HttpStatus.SC_SEE_OTHER:
            case HttpStatus.SC_TEMPORARY_REDIRECT:
                return true;
        }

        return false;
    }

    /**
     * Returns null when the header or its value is absent. URI.create throws
     * IllegalArgumentException for a malformed location.
     */
    public final URI getLocationURI(HttpResponse response, HttpContext context) {

        URI target = null;

        Header header = response.getFirstHeader("location");
        if (header != null) {
            String location = header.getValue();
            if (location != null) {
                if (callback != null) {
                    Callback current = callback;
                }
                target = URI.create(location);
            }
        }
        return target;
    }
}
