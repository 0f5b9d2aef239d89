/*
 * Exposes a platform back/forward list through IX5WebBackForwardList, passing index and size
 * queries straight through and wrapping each returned history entry in a new
 * AndroidWebHistoryItem.
 */
package com.tencent.smtt.export.adapter;

import android.webkit.WebBackForwardList;

import com.tencent.smtt.export.interfaces.IX5WebBackForwardList;
import com.tencent.smtt.export.interfaces.IX5WebHistoryItem;

/**
* The AndroidWebBackForwardList is an adapter delegate to the android.webkit.WebBackForwardList.
*/
public class AndroidWebBackForwardList implements IX5WebBackForwardList {
    private final WebBackForwardList mWebBackForwardListImpl;
    public AndroidWebBackForwardList(WebBackForwardList backForwardList) {
        mWebBackForwardListImpl = backForwardList;
    }
    
    @Override
    public IX5WebHistoryItem getCurrentItem() {
        // A fresh wrapper is built on every call, so two calls give distinct wrapper objects for
        // the same entry.
        return new AndroidWebHistoryItem(mWebBackForwardListImpl.getCurrentItem());
    }

    @Override
    public int getCurrentIndex() {
        return mWebBackForwardListImpl.getCurrentIndex();
    }

    @Override
    public IX5WebHistoryItem getItemAtIndex(int index) {
        return new AndroidWebHistoryItem(mWebBackForwardListImpl.getItemAtIndex(index));
    }

    @Override
    public int getSize() {
        return mWebBackForwardListImpl.getSize();
    }
}
