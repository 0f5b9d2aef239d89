/*
 * Back/forward list entries expose their page data through getters; setters let the browser change
 * the URL, favicon and attached custom data.
 */
package com.tencent.smtt.export.interfaces;

import android.graphics.Bitmap;

/**
 * One entry of a web view's back/forward list.
 */
public interface IX5WebHistoryItem {
    boolean getIsSubmitForm();
    int getId();
    String getUrl();
    String getOriginalUrl();
    String getTitle();
    Bitmap getFavicon();
    String getTouchIconUrl();
    Object getCustomData();
    void setCustomData(Object data);
    void setFavicon(Bitmap icon);
    void setUrl(String url);
}
