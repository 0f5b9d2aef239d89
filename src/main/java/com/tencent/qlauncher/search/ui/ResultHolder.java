/*
 * Per-row holder pairing one search item with whether it is selected.
 */
package com.tencent.qlauncher.search.ui;

import com.tencent.qlauncher.search.model.SearchItem;

final class ResultHolder
{
    SearchItem model;
    boolean selected;
}
