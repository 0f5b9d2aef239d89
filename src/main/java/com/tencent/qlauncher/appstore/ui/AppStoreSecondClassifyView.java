package com.tencent.qlauncher.appstore.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Row of the small columns of one store column; a click selects that small column through the
 * listener, and the selected one is shown highlighted.
 */
public class AppStoreSecondClassifyView extends LinearLayout {
    /** Told which small column was picked (animate false for a click). */
    public interface SelectListener {
        void selectPosition(int position, boolean animate);
    }

    SelectListener listener;

    public AppStoreSecondClassifyView(Context context, SelectListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(HORIZONTAL);
    }

    public final void setNames(List<String> names) {
        removeAllViews();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(names.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(new SecondClassifyClickListener(this, i));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public final void setSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? 0xff1e90ff : Color.DKGRAY);
        }
    }
}
