/*
 * Presents a platform history entry as an IX5WebHistoryItem: read accessors delegate to the
 * wrapped entry, while the custom-data and mutation methods go through throwUnsupportedException
 * and have no effect unless exceptions were enabled.
 */
package com.tencent.smtt.export.adapter;

import android.graphics.Bitmap;
import android.webkit.WebHistoryItem;

import com.tencent.smtt.export.interfaces.IX5WebHistoryItem;

/**
* The AndroidWebHistoryItem is an adapter delegate to the android.webkit.WebHistoryItem.
*/
public class AndroidWebHistoryItem extends AndroidAdapter implements IX5WebHistoryItem {

    /**
     * The wrapped platform entry; it is never reassigned, and each accessor reads it at call time.
     */
    private final WebHistoryItem mWebHistoryItemImpl;

    public AndroidWebHistoryItem(WebHistoryItem historyItem) {
        mWebHistoryItemImpl = historyItem;
    }

    @Override
    public boolean getIsSubmitForm() {
        // A constant; the wrapped entry is not consulted.
        return false;
    }

    @Override
    public int getId() {
        return mWebHistoryItemImpl.getId();
    }

    @Override
    public String getUrl() {
        return mWebHistoryItemImpl.getUrl();
    }

    @Override
    public String getOriginalUrl() {
        return mWebHistoryItemImpl.getOriginalUrl();
    }

    @Override
    public String getTitle() {
        return mWebHistoryItemImpl.getTitle();
    }

    @Override
    public Bitmap getFavicon() {
        return mWebHistoryItemImpl.getFavicon();
    }

    @Override
    public String getTouchIconUrl() {
        return mWebHistoryItemImpl.getOriginalUrl();
    }
    
    @Override
    public Object getCustomData() {
        // With exceptions disabled the call falls through and null is returned, so callers must
        // handle null.
        throwUnsupportedException();
        return null;
    }

    @Override
    public void setCustomData(Object data) {
        // Like the other setters below, this stores nothing; the argument is dropped unless the
        // call throws.
        throwUnsupportedException();
    }

    @Override
    public void setFavicon(Bitmap icon) {
        throwUnsupportedException();        
    }

    @Override
    public void setUrl(String url) {
        throwUnsupportedException();
    }
}
