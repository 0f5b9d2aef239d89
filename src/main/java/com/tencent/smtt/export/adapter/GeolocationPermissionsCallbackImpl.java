/*
 * Carries the client's geolocation decision back to the platform: invoke passes origin, allow and
 * retain unchanged to the callback given to onGeolocationPermissionsShowPrompt.
 */
package com.tencent.smtt.export.adapter;

import android.webkit.GeolocationPermissions;

import com.tencent.smtt.export.interfaces.IGeolocationPermissionsCallback;

class GeolocationPermissionsCallbackImpl implements IGeolocationPermissionsCallback {
    GeolocationPermissions.Callback mCallback;
    final AndroidWebChromeClient webChromeClient;
    GeolocationPermissionsCallbackImpl(AndroidWebChromeClient client, GeolocationPermissions.Callback callback){
        webChromeClient = client;
        mCallback = callback;
    }
    
    @Override
    public void invoke(String origin, boolean allow, boolean retain) {
        // retain asks the platform to remember the decision for this origin beyond the current
        // request.
        mCallback.invoke(origin, allow, retain);
    }
}
