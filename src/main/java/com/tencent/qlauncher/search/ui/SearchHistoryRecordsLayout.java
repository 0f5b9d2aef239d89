/*
 * LinearLayout for the search history block, built from XML, that reads a top margin and a
 * horizontal padding as whole pixels from dimension resources when constructed.
 */
package com.tencent.qlauncher.search.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;

public class SearchHistoryRecordsLayout extends LinearLayout {

    private int topMargin;
    private int horizontalPadding;

    public SearchHistoryRecordsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        readDimensions(context);
    }
    
    private void readDimensions(Context context) {
        Resources res = context.getResources();
        topMargin = res.getDimensionPixelSize(R.dimen.search_def_history_layout_margin_top);
        horizontalPadding = res.getDimensionPixelSize(R.dimen.search_history_paddingLeft);
    }

    @Override
    protected void onFinishInflate() {
        // Inflation adds nothing beyond default LinearLayout behaviour.
        super.onFinishInflate();
    }
}
