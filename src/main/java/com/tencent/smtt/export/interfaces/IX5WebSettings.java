/*
 * Declares the per-view settings the browser applies to a web view: content loading, text and
 * fonts, zoom and layout, storage and caching, and file access. The nested enums give the allowed
 * choices for layout, plugins and text size. Most members are setters; the user agents and text
 * size also have getters, so those values can be read back.
 */
package com.tencent.smtt.export.interfaces;

/**
 * The settings of one web view, whatever core renders it.
 */
public interface IX5WebSettings {

    enum LayoutAlgorithm {
        NORMAL, SINGLE_COLUMN, NARROW_COLUMNS
    }

    enum PluginState {
        ON, ON_DEMAND, OFF
    }

    /**
     * Constants run from smallest to largest, so their ordinal order is size order.
     */
    enum TextSize {
        SMALLEST, SMALLER, NORMAL, LARGER, LARGEST
    }

    void setLoadsImagesAutomatically(boolean load);
    void setPluginState(IX5WebSettings.PluginState state);
    void setPageCacheCapacity(int capacity);
    void setSavePassword(boolean save);
    void setLayoutAlgorithm(IX5WebSettings.LayoutAlgorithm algorithm);
    /**
     * A user agent string of its own, with its own getter and setter beside the plain user agent
     * pair.
     */
    String getX5UserAgentString();
    void setEnableUnderLine(boolean enable);
    void setPreFectch(boolean enable);
    void setRememberScaleValue(boolean remember);
    void setDayOrNight(boolean day);
    void setX5UserAgentString(String userAgent);
    String getUserAgentString();
    void setUserAgentString(String userAgent);
    void setJavaScriptEnabled(boolean enabled);
    void setTextSize(IX5WebSettings.TextSize size);
    IX5WebSettings.TextSize getTextSize();
    void setJavaScriptCanOpenWindowsAutomatically(boolean allow);
    void setAllowFileAccess(boolean allow);
    void setDefaultTextEncodingName(String encoding);
    void setMinimumFontSize(int size);
    void setMinimumLogicalFontSize(int size);
    void setDefaultFontSize(int size);
    void setDefaultFixedFontSize(int size);
    void setNavDump(boolean enabled);
    void setSupportZoom(boolean support);
    void setBuiltInZoomControls(boolean enabled);
    void setLightTouchEnabled(boolean enabled);
    void setSaveFormData(boolean save);
    void setUseWideViewPort(boolean use);
    void setNeedInitialFocus(boolean need);
    void setSupportMultipleWindows(boolean support);
    void setLoadWithOverviewMode(boolean overview);
    /**
     * App cache takes three settings: enabled, a size limit as a long, and a storage path.
     */
    void setAppCacheEnabled(boolean enabled);
    void setAppCacheMaxSize(long appCacheMaxSize);
    void setAppCachePath(String appCachePath);
    void setDatabaseEnabled(boolean enabled);
    void setDatabasePath(String databasePath);
    void setDomStorageEnabled(boolean enabled);
    void setGeolocationEnabled(boolean enabled);
    void setGeolocationDatabasePath(String databasePath);
    void setOnlyDomTreeBuild(boolean only);
    /**
     * File URL access is split in two: access to any origin and access to other file URLs.
     */
    void setAllowUniversalAccessFromFileURLs(boolean allow);
    void setAllowFileAccessFromFileURLs(boolean allow);
}
