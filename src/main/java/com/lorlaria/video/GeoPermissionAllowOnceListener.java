/*
 * Dialog button handler that grants the captured origin's geolocation request for this request
 * only, then cancels the dialog; any exception is swallowed.
 */
package com.lorlaria.video;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

final class GeoPermissionAllowOnceListener implements DialogInterface.OnClickListener {
    final BridgeChromeClient host;
    final GeolocationPermissions.Callback callback;
    final String origin;

    GeoPermissionAllowOnceListener(BridgeChromeClient host, GeolocationPermissions.Callback callback, String origin) {
        this.host = host;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // retain = false means the grant is not stored, so the same origin will be asked again
            // next time.
            callback.invoke(origin, true, false);
            dialog.cancel();
        } catch (Throwable ignored) {
        }
    }
}
