/*
 * Search progress callbacks keyed by the source's class, plus delivery of results.
 */
package com.tencent.qlauncher.appstore.ui;

import java.util.List;

public interface SearchUpdateListener {
    void onStateChanged(Class source);

    void onStateChangedWithMessage(Class source, String message);

    void onResultsLoaded(List results);
}
