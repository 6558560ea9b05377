/*
 * Dialog button handler that grants the captured origin's geolocation request, then cancels the
 * dialog; any exception from the callback or the cancel is swallowed so the click cannot crash.
 */
package com.lorlaria.video;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

final class GeoPermissionAllowAlwaysListener implements DialogInterface.OnClickListener {
    final BridgeChromeClient host;
    final GeolocationPermissions.Callback callback;
    final String origin;

    GeoPermissionAllowAlwaysListener(BridgeChromeClient host, GeolocationPermissions.Callback callback, String origin) {
        this.host = host;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // Arguments are origin, allow = true, retain = true, so WebView remembers the grant
            // and later requests from this origin skip the prompt.
            callback.invoke(origin, true, true);
            dialog.cancel();
        } catch (Throwable ignored) {
        }
    }
}
