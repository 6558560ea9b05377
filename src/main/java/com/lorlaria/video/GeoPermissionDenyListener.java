/*
 * Dialog button handler that refuses the captured origin's geolocation request and cancels the
 * dialog, swallowing any exception from either call.
 */
package com.lorlaria.video;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

final class GeoPermissionDenyListener implements DialogInterface.OnClickListener {
    final BridgeChromeClient host;
    final GeolocationPermissions.Callback callback;
    final String origin;

    GeoPermissionDenyListener(BridgeChromeClient host, GeolocationPermissions.Callback callback, String origin) {
        this.host = host;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // allow = false with retain = false: this request is refused but the refusal is not
            // remembered, so the origin may prompt again.
            callback.invoke(origin, false, false);
            dialog.cancel();
        } catch (Throwable ignored) {
        }
    }
}
