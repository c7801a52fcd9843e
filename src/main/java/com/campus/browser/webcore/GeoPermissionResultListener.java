/*
 * Forwards the result of a runtime location-permission request to the page's geolocation callback
 * kept on the originating GeoPermissionRequestListener, choosing the platform or alternative
 * engine callback by its type.
 */
package com.campus.browser.webcore;

import com.campus.util.PermissionUtils;

class GeoPermissionResultListener implements PermissionUtils.CaptureCallback{
    final GeoPermissionRequestListener request;

    GeoPermissionResultListener(GeoPermissionRequestListener request) {
        this.request = request;
    }

    @Override
    public void onGranted() {
        // Granted maps to allow=true; both outcomes pass retain=true, so the engine remembers the
        // decision for that origin.
        if (request.callback instanceof android.webkit.GeolocationPermissions.Callback) {
            ((android.webkit.GeolocationPermissions.Callback) request.callback).invoke(request.origin, true, true);
        } else {
            ((com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback) request.callback).invoke(request.origin, true, true);
        }
    }

    @Override
    public void onDenied() {
        // A denied request still answers the page, with allow=false.
        if (request.callback instanceof android.webkit.GeolocationPermissions.Callback) {
            ((android.webkit.GeolocationPermissions.Callback) request.callback).invoke(request.origin, false, true);
        } else {
            ((com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback) request.callback).invoke(request.origin, false, true);
        }
    }
}
