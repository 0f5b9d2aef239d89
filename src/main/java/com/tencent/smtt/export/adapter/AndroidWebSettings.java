/*
 * Maps IX5WebSettings calls onto a platform WebSettings. Calls with a direct platform counterpart
 * are forwarded unchanged. Those treated as unsupported go through throwUnsupportedException,
 * which throws UnsupportedMethodException only after setExceptionEnable(true); otherwise they
 * return without effect, and the getters among them yield null.
 */
package com.tencent.smtt.export.adapter;

import android.webkit.WebSettings;

import com.tencent.smtt.export.interfaces.IX5WebSettings;
import com.tencent.smtt.export.interfaces.IX5WebSettings.LayoutAlgorithm;
import com.tencent.smtt.export.interfaces.IX5WebSettings.PluginState;
import com.tencent.smtt.export.interfaces.IX5WebSettings.TextSize;

/**
* The AndroidWebSettings is an adapter delegate to the android.webkit.WebSettings.
*/
public class AndroidWebSettings extends AndroidAdapter implements IX5WebSettings {

    /**
     * The platform settings object that every forwarding method writes to; it is fixed at
     * construction.
     */
    private final WebSettings mWebSettingsImpl;

    public AndroidWebSettings(WebSettings webSettings) {
        mWebSettingsImpl = webSettings;
    }

    @Override
    public void setLoadsImagesAutomatically(boolean load) {
        // Forwarded as is; false stops the platform from fetching images on its own while a page
        // loads.
        mWebSettingsImpl.setLoadsImagesAutomatically(load);
    }

    @Override
    public void setPluginState(IX5WebSettings.PluginState state) {
        
    }

    @Override
    public void setPageCacheCapacity(int capacity) {
        // With exceptions off this returns silently and the capacity is dropped; with them on, the
        // exception message names setPageCacheCapacity, which is read from the caller's stack
        // frame.
        throwUnsupportedException();
    }

    @Override
    public void setSavePassword(boolean save) {
        mWebSettingsImpl.setSavePassword(save);
    }

    @Override
    public void setLayoutAlgorithm(
            IX5WebSettings.LayoutAlgorithm algorithm) {
        
    }

    @Override
    public String getX5UserAgentString() {
        throwUnsupportedException();
        // Reached only when exceptions are disabled, so callers get null rather than a string.
        return null;
    }

    @Override
    public void setEnableUnderLine(boolean enable) {
        throwUnsupportedException();
    }

    @Override
    public void setPreFectch(boolean enable) {
        throwUnsupportedException();
    }

    @Override
    public void setRememberScaleValue(boolean remember) {
        throwUnsupportedException();
    }

    @Override
    public void setDayOrNight(boolean day) {
        throwUnsupportedException();
    }
    
    @Override
    public void setX5UserAgentString(String userAgent) {
        throwUnsupportedException();
    }

    @Override
    public String getUserAgentString() {
        throwUnsupportedException();
        return null;
    }

    @Override
    public void setUserAgentString(String userAgent) {
        // Written straight to the platform settings; reading it back through getUserAgentString
        // takes the unsupported path instead.
        mWebSettingsImpl.setUserAgentString(userAgent);
    }

    @Override
    public void setJavaScriptEnabled(boolean enabled) {
        mWebSettingsImpl.setJavaScriptEnabled(enabled);
    }

    @Override
    public void setTextSize(
            IX5WebSettings.TextSize size) {
        
    }

    @Override
    public IX5WebSettings.TextSize getTextSize() {
        return null;
    }

    @Override
    public void setJavaScriptCanOpenWindowsAutomatically(boolean allow) {
        
    }

    @Override
    public void setAllowFileAccess(boolean allow) {
        mWebSettingsImpl.setAllowFileAccess(allow);
    }

    @Override
    public void setDefaultTextEncodingName(String encoding) {
        
    }

    @Override
    public void setMinimumFontSize(int size) {
        
    }

    @Override
    public void setMinimumLogicalFontSize(int size) {
        
    }

    @Override
    public void setDefaultFontSize(int size) {
        
    }

    @Override
    public void setDefaultFixedFontSize(int size) {
        
    }

    @Override
    public void setNavDump(boolean enabled) {
        
    }

    @Override
    public void setSupportZoom(boolean support) {
        // Zoom is set in parts: setSupportZoom allows it, setBuiltInZoomControls turns on the
        // platform's zoom mechanisms, and setDisplayZoomControls decides whether the on-screen
        // controls show.
        mWebSettingsImpl.setSupportZoom(support);
    }

    @Override
    public void setBuiltInZoomControls(boolean enabled) {
        mWebSettingsImpl.setBuiltInZoomControls(enabled);
    }

    @Override
    public void setLightTouchEnabled(boolean enabled) {
        
    }

    @Override
    public void setSaveFormData(boolean save) {
        
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        mWebSettingsImpl.setUseWideViewPort(use);
    }

    @Override
    public void setNeedInitialFocus(boolean need) {
        
    }
    
    public void setDisplayZoomControls(boolean enabled) {
        mWebSettingsImpl.setDisplayZoomControls(enabled);
    }
    
    @Override
    public void setSupportMultipleWindows(boolean support) {
        // With multiple-window support on, the platform asks onCreateWindow in
        // AndroidWebChromeClient to handle new windows, and that call then reaches the
        // IX5WebChromeClient.
        mWebSettingsImpl.setSupportMultipleWindows(support);
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        mWebSettingsImpl.setLoadWithOverviewMode(overview);    
    }

    @Override
    public void setAppCacheEnabled(boolean enabled) {
        // The app cache flag, size and path are passed through unchanged; none of them is
        // validated or kept here.
        mWebSettingsImpl.setAppCacheEnabled(enabled);    
    }

    @Override
    public void setAppCacheMaxSize(long appCacheMaxSize) {
        mWebSettingsImpl.setAppCacheMaxSize(appCacheMaxSize);    
    }

    @Override
    public void setAppCachePath(String appCachePath) {
        mWebSettingsImpl.setAppCachePath(appCachePath);    
    }

    @Override
    public void setDatabaseEnabled(boolean enabled) {
        mWebSettingsImpl.setDatabaseEnabled(enabled);    
    }

    @Override
    public void setDatabasePath(String databasePath) {
        // The path is handed over without checks, so a null or unusable path is for the platform
        // to handle.
        mWebSettingsImpl.setDatabasePath(databasePath);
    }

    @Override
    public void setDomStorageEnabled(boolean enabled) {
        mWebSettingsImpl.setDomStorageEnabled(enabled);    
    }

    @Override
    public void setGeolocationEnabled(boolean enabled) {
        // Geolocation must be enabled here before pages can reach
        // onGeolocationPermissionsShowPrompt in AndroidWebChromeClient.
        mWebSettingsImpl.setGeolocationEnabled(enabled);    
    }

    @Override
    public void setGeolocationDatabasePath(String databasePath) {
        // Passed through like the other storage paths, with no local copy kept.
        mWebSettingsImpl.setGeolocationDatabasePath(databasePath);    
    }

    @Override
    public void setOnlyDomTreeBuild(boolean only) {

    }

    @Override
    public void setAllowUniversalAccessFromFileURLs(boolean allow) {

    }

    @Override
    public void setAllowFileAccessFromFileURLs(boolean allow) {

    }
}
