/*
 * Turns a search-suggest reply into entries of the suggestion adapter, then tells the search
 * listener that the suggest source changed. Apps become keys built around a new AppItem and
 * keywords become keyword keys. Both are appended after any existing entries, apps first. On a
 * request error, the listener is told about the suggest source with an empty message instead.
 */
package com.tencent.qlauncher.appstore.ui;

import OPT.AppSimpleInfo;
import OPT.GetSearchSuggestRsp;

import java.util.Iterator;
import java.util.List;

import com.tencent.qlauncher.appstore.download.AppStoreCallback;
import com.tencent.qlauncher.appstore.item.AppItem;
import com.tencent.qlauncher.appstore.item.ItemKey;

final class SuggestRequestListener extends AppStoreCallback {
    final AppStoreSuggestAdapter adapter;

    SuggestRequestListener(AppStoreSuggestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onRequestError(String keyword) {
        super.onRequestError(keyword);
        if (this.adapter.searchListener != null) {
            this.adapter.searchListener.onStateChangedWithMessage(AppStoreSuggestAdapter.class, "");
        }

    }

    @Override
    public final void onRequestSucceeded(String keyword, GetSearchSuggestRsp rsp) {
        super.onRequestSucceeded(keyword, rsp);
        if (rsp != null) {
            List list;
            if ((list = rsp.vtApps) != null && list.size() > 0) {
                Iterator appIterator = list.iterator();

                while (appIterator.hasNext()) {
                    AppSimpleInfo info;
                    // Apps are kept only when the reply's keyword still equals the adapter's
                    // current keyword, so replies to older keywords add nothing. Null app entries
                    // are skipped.
                    if ((info = (AppSimpleInfo) appIterator.next()) != null && keyword != null && keyword.equals(this.adapter.keyword)) {
                        AppItem item;
                        (item = new AppItem()).simpleInfo = info;
                        ItemKey key = new ItemKey(item);
                        this.adapter.items.add(key);
                    }
                }
            }

            // Keywords pass the same current-keyword check, as one condition for the whole list.
            if ((list = rsp.vtKeywords) != null && list.size() > 0 && keyword != null && keyword.equals(this.adapter.keyword)) {
                Iterator keywordIterator = list.iterator();

                while (keywordIterator.hasNext()) {
                    ItemKey key = new ItemKey((String) keywordIterator.next());
                    this.adapter.items.add(key);
                }
            }
        }

        // The listener is told even when rsp is null or nothing was added.
        if (this.adapter.searchListener != null) {
            this.adapter.searchListener.onStateChanged(AppStoreSuggestAdapter.class);
        }

    }
}
