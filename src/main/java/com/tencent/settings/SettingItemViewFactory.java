package com.tencent.settings;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;

/**
 * Builds the view of a SettingItem: its group title, then a frame with the item's background
 * holding the clickable row, tagged with the item key (so the row's parent's parent is the whole
 * item). Rows of type 0 and 1 carry a check box (id switchCb) that the row's click handler sets.
 */
public final class SettingItemViewFactory {
    private static final SettingItemViewFactory INSTANCE = new SettingItemViewFactory();

    private SettingItemViewFactory() {
    }

    public static SettingItemViewFactory getInstance() {
        return INSTANCE;
    }

    public static View createView(Context context, SettingItem item, View.OnClickListener listener) {
        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(LinearLayout.VERTICAL);
        if (item.groupTitle > 0) {
            TextView groupTitle = new TextView(context);
            groupTitle.setText(item.groupTitle);
            itemView.addView(groupTitle);
        }
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundResource(item.background);
        itemView.addView(frame);

        LinearLayout row = new LinearLayout(context);
        row.setTag(item.key);
        row.setOnClickListener(listener);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(item.title);
        texts.addView(title);
        if (item.summary > 0) {
            TextView summary = new TextView(context);
            summary.setText(item.summary);
            summary.setTextColor(context.getResources().getColor(R.color.setting_item_summary_dark));
            texts.addView(summary);
        }
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (item.type == 0 || item.type == 1) {
            CheckBox check = new CheckBox(context);
            check.setId(R.id.switchCb);
            check.setClickable(false);
            check.setFocusable(false);
            row.addView(check);
        }
        frame.addView(row);
        return itemView;
    }
}
