/*
 * Text watcher for the search box that logs each edit. After every change it stores the text on
 * the page and sets search type 1. Non-empty text shows list 1, hides the hot words, sets the
 * action text to "ok" and starts a search. Empty text shows the hot words instead.
 */
package com.tencent.qlauncher.appstore.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import qrom.component.log.QRomLog;

final class SearchTextWatcher implements TextWatcher {
    SearchTextWatcher(AppStoreSearchPage page) {
        this.page = page;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        QRomLog.i("cdd", (new StringBuilder()).append("ontextchange start=")
                .append(start).append(",before=").append(before).append(",count=")
                .append(count).toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
        QRomLog.i("cdd", (new StringBuilder())
                .append("beforeTextChanged, start=").append(start).append(",count=")
                .append(count).append(",after=").append(after).toString());
    }

    @Override
    public final void afterTextChanged(Editable text) {
        QRomLog.e("cdd",
                (new StringBuilder()).append("aftertextchanged=")
                        .append(text.toString()).toString());
        page.searchText = text.toString();
        page.setSearchType(1);
        // TextUtils.isEmpty treats both null and "" as empty, so clearing the box returns to the
        // hot-words view without searching.
        if (!TextUtils.isEmpty(page.searchText)) {
            page.showList(1);
            page.hideHotWords();
            page.setActionText("ok");
            page.startSearch();
        } else {
            page.showHotWords();
        }
    }

    final AppStoreSearchPage page;
}
