package com.tencent.qlauncher.appstore.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import qrom.component.log.QRomLog;

/**
 * Drives the search page from the query box. Non-empty text starts a search, and empty text brings
 * back the hot words.
 */
final class SearchTextWatcher implements TextWatcher {
    SearchTextWatcher(AppStoreSearchPage page) {
        this.page = page;
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        QRomLog.i("cdd", (new StringBuilder()).append("ontextchange start=")
                .append(i).append(",before=").append(j).append(",count=")
                .append(k).toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        QRomLog.i("cdd", (new StringBuilder())
                .append("beforeTextChanged, start=").append(i).append(",count=")
                .append(j).append(",after=").append(k).toString());
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        QRomLog.e("cdd",
                (new StringBuilder()).append("aftertextchanged=")
                        .append(editable.toString()).toString());
        // Stored first because the emptiness check below reads page.searchText.
        page.searchText = editable.toString();
        page.setSearchType(1);
        // Runs on every edit, so each change that leaves non-empty text starts a new search.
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
