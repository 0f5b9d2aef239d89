/*
 * Supplies the extended panel's rows from QubeExtendedPanel's labelIds and iconNames arrays, one
 * row per position. Each row uses one of three layouts chosen by its id: a check row whose box
 * shows a saved FloatButtonPrefs setting, a row of three buttons whose clicks this adapter
 * handles, or a plain row. Every bind rereads the theme index, so notifyDataSetChanged is enough
 * to restyle the rows. For a button click, the EditListener first hears that a panel item was
 * clicked and then which button it was.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qube.ThemeResources;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.FloatButtonPrefs;
import com.tencent.qube.utils.BitmapFileUtils;

public class QubeExtendedPanel$QubeExtendedAdapter extends BaseAdapter implements View.OnClickListener {
    public QubeExtendedPanel$QubeExtendedAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public final void setListener(EditListener editListener) {
        listener = editListener;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // The general panel-click notice goes out before the specific action; with no listener,
        // nothing happens.
        if (listener != null) {
            listener.onPanelItemClicked();
        }
        switch (view.getId()) {
            case R.id.refresh_page:
                // 刷新页面
                if (listener != null) {
                    listener.onRefreshClicked();
                }
                break;
            case R.id.add_bookmark:
                // 添加收藏
                if (listener != null) {
                    listener.onBookmarkClicked();
                }
                break;
            case R.id.send_desktop:
                // 发送到桌面
                if (listener != null) {
                    listener.onDesktopClicked();
                }
                break;
            default:
                break;
        }
    }

    /** {@inheritDoc} */
    @Override
    public int getCount() {
        // The row count follows the label array; iconNames must be at least as long because rows
        // index both arrays by position.
        return QubeExtendedPanel.labelIds.length;
    }

    /** {@inheritDoc} */
    @Override
    public Object getItem(int position) {
        // Rows have no item object; callers use the id instead.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public long getItemId(int position) {
        // The label's resource id doubles as the row id, which the panel's click listener compares
        // against string resources; the entry -1 marks the button row.
        return QubeExtendedPanel.labelIds[position];
    }

    /** {@inheritDoc} */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused only when one is passed; getItemViewType and getViewTypeCount
        // let the list hand back a view of the same layout.
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            if (view == null) {
                view = inflater.inflate(R.layout.browser_extended_panel_check_item, null);
            }
            bindCheckItem(view, position);
        } else if (viewType == 2) {
            if (view == null) {
                view = inflater.inflate(R.layout.browser_extended_panel_favor_item, null);
            }
            // The button row ignores position because its content is fixed.
            bindFavorItem(view);
        } else {
            if (view == null) {
                view = inflater.inflate(R.layout.browser_extended_panel_normal_item, null);
            }
            bindNormalItem(view, position);
        }
        return view;
    }

    /** {@inheritDoc} */
    @Override
    public int getItemViewType(int position) {
        long id = getItemId(position);
        int viewType;
        // Three fixed ids make check rows, -1 makes the button row, and anything else makes a
        // plain row. bindCheckState picks the preference from the same three ids, so both places
        // must change together.
        if (id == 2131427453L || id == 2131427454L || id == 2131427455L) {
            viewType = 1;
        } else if (id == -1L) {
            viewType = 2;
        } else {
            viewType = 0;
        }
        return viewType;
    }

    /** {@inheritDoc} */
    @Override
    public int getViewTypeCount() {
        // Must cover the three values getItemViewType returns, 0 to 2, or recycled views could
        // have the wrong layout.
        return     3;
    }

    /**
     * 绑定普通项的布局
     * 
     * @param view
     * @param position
     */
    private void bindNormalItem(View view, int position) {
        TextView iconView = (TextView) view.findViewById(R.id.ExtendedIcon);
        // The icon name becomes text through getLabel and is drawn in the shared icon typeface.
        iconView.setText(BitmapFileUtils.getLabel(QubeExtendedPanel.iconNames[position]));
        iconView.setTypeface(BitmapFileUtils.getTypeface(context));
        TextView textView = (TextView) view.findViewById(R.id.ExtendedText);
        textView.setText(QubeExtendedPanel.labelIds[position]);
        int tIndex = BrowserEngine.getThemeIndex();
        iconView.setTextColor(BrowserEngine.getInstance().getResources().getColorStateList(ThemeResources.iconColorIds[tIndex]));
        textView.setTextColor(BrowserEngine.getInstance().getResources().getColorStateList(ThemeResources.textColorIds[tIndex]));
        view.setBackgroundResource(ThemeResources.itemBackgroundIds[tIndex]);
    }

    /**
     * 绑定选择项的布局
     * 
     * @param view
     * @param position
     */
    private void bindCheckItem(View view, int position) {
        TextView iconView = (TextView) view.findViewById(R.id.ExtendedIcon);
        iconView.setText(BitmapFileUtils.getLabel(QubeExtendedPanel.iconNames[position]));
        iconView.setTypeface(BitmapFileUtils.getTypeface(context));
        TextView textView = (TextView) view.findViewById(R.id.ExtendedText);
        textView.setText(QubeExtendedPanel.labelIds[position]);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.ExtendedSwitch);
        bindCheckState(checkBox, position);
        int tIndex = BrowserEngine.getThemeIndex();
        iconView.setTextColor(BrowserEngine.getInstance().getResources().getColorStateList(ThemeResources.iconColorIds[tIndex]));
        textView.setTextColor(BrowserEngine.getInstance().getResources().getColorStateList(ThemeResources.textColorIds[tIndex]));
        view.setBackgroundResource(ThemeResources.itemBackgroundIds[tIndex]);
        checkBox.setBackgroundResource(ThemeResources.checkBoxBackgroundIds[tIndex]);
        // The check box is stored as the row's tag, which the panel's click listener reads in
        // order to flip it.
        view.setTag(checkBox);
    }

    /**
     * 绑定顶部（收藏，刷新，发送桌面）的布局
     * 
     * @param view
     */
    private void bindFavorItem(View view) {
        // All three buttons share this adapter as their click listener, and onClick tells them
        // apart by view id.
        LinearLayout reload = (LinearLayout) view.findViewById(R.id.refresh_page);
        TextView reload_icon = (TextView) view.findViewById(R.id.refresh_page_icon);
        TextView reload_text = (TextView) view.findViewById(R.id.refresh_page_text);
        LinearLayout add_bookmark = (LinearLayout) view.findViewById(R.id.add_bookmark);
        TextView add_bookmark_icon = (TextView) view.findViewById(R.id.add_bookmark_icon);
        TextView add_bookmark_text = (TextView) view.findViewById(R.id.add_bookmark_text);
        LinearLayout send_desktop = (LinearLayout) view.findViewById(R.id.send_desktop);
        TextView send_desktop_icon = (TextView) view.findViewById(R.id.send_desktop_icon);
        TextView send_desktop_text = (TextView) view.findViewById(R.id.send_desktop_text);
        reload.setOnClickListener(this);
        add_bookmark.setOnClickListener(this);
        send_desktop.setOnClickListener(this);
        reload_icon.setText(BitmapFileUtils.getLabel("refresh"));
        reload_icon.setTypeface(BitmapFileUtils.getTypeface(context));
        add_bookmark_icon.setText(BitmapFileUtils.getLabel("addbookmark"));
        add_bookmark_icon.setTypeface(BitmapFileUtils.getTypeface(context));
        send_desktop_icon.setText(BitmapFileUtils.getLabel("senddesk"));
        send_desktop_icon.setTypeface(BitmapFileUtils.getTypeface(context));
        int tIndex = BrowserEngine.getThemeIndex();
        reload.setBackgroundResource(ThemeResources.itemBackgroundIds[tIndex]);
        add_bookmark.setBackgroundResource(ThemeResources.itemBackgroundIds[tIndex]);
        send_desktop.setBackgroundResource(ThemeResources.itemBackgroundIds[tIndex]);
        view.findViewById(R.id.browser_extended_refresh_page_divider).setBackgroundResource(ThemeResources.dividerIds[tIndex]);
        view.findViewById(R.id.browser_extended_add_bookmark_divider).setBackgroundResource(ThemeResources.dividerIds[tIndex]);
        ColorStateList iconColors = BrowserEngine.getInstance().getResources().getColorStateList(ThemeResources.iconColorIds[tIndex]);
        reload_icon.setTextColor(iconColors);
        add_bookmark_icon.setTextColor(iconColors);
        send_desktop_icon.setTextColor(iconColors);
        // The same local is reused for the label colors.
        iconColors = BrowserEngine.getInstance().getResources().getColorStateList(ThemeResources.textColorIds[tIndex]);
        reload_text.setTextColor(iconColors);
        add_bookmark_text.setTextColor(iconColors);
        send_desktop_text.setTextColor(iconColors);
    }

    private void bindCheckState(CheckBox checkBox, int position) {
        // Shows the stored setting for each check row; an id outside the three leaves the box as
        // it was.
        long id = getItemId(position);
        if (id == 2131427453L) {
            checkBox.setChecked(FloatButtonPrefs.isNightMode(context));
        } else if (id == 2131427454L) {
            checkBox.setChecked(FloatButtonPrefs.isNoPicMode(context));
        } else if (id == 2131427455L) {
            checkBox.setChecked(FloatButtonPrefs.isFullScreen(context));
        }
    }

    /**
     * Used for the inflater, the icon typeface and the FloatButtonPrefs reads.
     */
    private final Context context;
    private final LayoutInflater inflater;
    private EditListener listener;
}
