package com.tencent.qube.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qube.ThemeResources;

/**
 * A small popup menu of text entries (long press menus of the history, download and text
 * selection screens). Each entry is a string id; a click tells the listener that id.
 */
public class ActionPopup extends PopupWindow implements View.OnClickListener {
    private final Context context;
    private final int theme;
    private final LinearLayout itemGroup;
    private ActionPopupListener listener;

    private ActionPopup(Context context, boolean nightMode) {
        super(context);
        this.context = context;
        this.theme = nightMode ? 1 : 0;
        itemGroup = new LinearLayout(context);
        itemGroup.setBackgroundResource(ThemeResources.panelBackgroundIds[theme]);
        setContentView(itemGroup);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public static ActionPopup create(Context context, boolean nightMode) {
        return new ActionPopup(context, nightMode);
    }

    public void setActionListener(ActionPopupListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the menu: orientation as LinearLayout's (1 vertical list), one entry per label id,
     * with the icon of the same index when icons are given.
     */
    public void setItems(int orientation, int[] labelIds, int[] iconIds) {
        itemGroup.removeAllViews();
        itemGroup.setOrientation(orientation);
        for (int i = 0; i < labelIds.length; i++) {
            TextView item = new TextView(context);
            item.setTag(Integer.valueOf(labelIds[i]));
            item.setText(labelIds[i]);
            item.setGravity(Gravity.CENTER);
            int pad = context.getResources().getDimensionPixelSize(R.dimen.browser_history_indicator_padding);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setTextColor(context.getResources().getColorStateList(ThemeResources.textColorIds[theme]));
            item.setBackgroundResource(ThemeResources.itemBackgroundIds[theme]);
            if (iconIds != null && i < iconIds.length) {
                item.setCompoundDrawablesWithIntrinsicBounds(0, iconIds[i], 0, 0);
            }
            item.setOnClickListener(this);
            itemGroup.addView(item);
        }
    }

    /** Enables or greys out the entry at this index. */
    public void setItemEnabled(int index, boolean enabled) {
        if (index >= 0 && index < itemGroup.getChildCount()) {
            itemGroup.getChildAt(index).setEnabled(enabled);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onMenuItemSelected(((Integer) v.getTag()).intValue());
        }
    }
}
