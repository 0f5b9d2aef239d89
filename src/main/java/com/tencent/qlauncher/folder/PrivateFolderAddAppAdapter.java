/*
 * Lists the launcher's app shortcuts for picking and tracks which are picked. The constructor
 * loads the shortcuts, drops default calendar and clock apps, converts each title to pinyin and
 * sorts by it, then sizes cells from dimension resources. getView reuses convertView frames and
 * rebinds the item view to its entry on every call. getSelectedItems collects the picked shortcuts
 * in display order.
 */
package com.tencent.qlauncher.folder;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.widget.v2.LauncherItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;
import qrom.component.log.QRomLog;

public class PrivateFolderAddAppAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList items;
    private int itemWidth;
    private int itemHeight;

    public PrivateFolderAddAppAdapter(Context context) {
        this.context = context;
        loadItems();
        Resources resources = this.context.getResources();
        // Cell width is one third of the dialog width minus padding on both sides, in integer
        // pixels: width 600 and padding 30 give (600 - 60) / 3 = 180.
        itemWidth = (resources.getDimensionPixelOffset(R.dimen.alertdialog_v2_width) - resources
                .getDimensionPixelOffset(R.dimen.alertdialog_v2_padding) * 2) / 3;
        itemHeight = resources
                .getDimensionPixelSize(R.dimen.folder_cell_height);
    }

    private void loadItems() {
        items = new ArrayList();
        LauncherDataHelper dh = new LauncherDataHelper();
        // The list arrives sorted by raw title but is sorted again below by pinyin.
        // Collections.sort is stable, so the earlier order only matters among equal pinyin keys.
        List list = dh.getShortcutsSortedByTitle();
        // 过滤动态应用
        removeDynamicApps(list);
        for (Iterator i = list.iterator(); i.hasNext();) {
            AddAppEntry entry = new AddAppEntry();
            entry.item = ((AppShortcut) i.next());
            // Chinese titles sort by their reading among Latin ones: 微信 becomes weixin and falls
            // between titles starting with V and X.
            entry.title = toPinyin(entry.item.title.toString());
            items.add(entry);
        }

        Collections.sort(items);
    }

    // 去掉动态应用
    public static void removeDynamicApps(List list) {
        // Removes in place through the iterator, so the given list must support removal. A
        // shortcut counts as dynamic when its package and class match the default calendar or the
        // default clock.
        DefaultAppManager manager = DefaultAppManager.getInstance();
        for (Iterator i = list.iterator(); i.hasNext();) {
            AppShortcut appShortcut = ((AppShortcut) i.next());
            boolean isDynamic = manager.isDefaultCalendar(
                    appShortcut.packageName, appShortcut.className)
                    || manager.isDefaultClock(appShortcut.packageName,
                            appShortcut.className);
            if (isDynamic) {
                QRomLog.d("PrivateFolderAddAppAdapter", "isDynamic:"
                        + appShortcut.packageName);
                i.remove();
            }

        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddAppEntry entry = (AddAppEntry) items.get(position);
        FrameLayout frameLayout;
        // A new cell is a FrameLayout holding one centered item view of itemWidth by itemHeight,
        // which keeps the item view at child 0 for the cast below.
        if (convertView == null) {
            frameLayout = new FrameLayout(context);
            PrivateFolderAddAppItemView item = new PrivateFolderAddAppItemView(
                    context);
            item.setOnClickListener(new AddAppClickListener(this));
            frameLayout.addView(item, new FrameLayout.LayoutParams(itemWidth,
                    itemHeight, Gravity.CENTER));
            convertView = frameLayout;
        } else {
            frameLayout = (FrameLayout) convertView;
        }

        PrivateFolderAddAppItemView itemView = (PrivateFolderAddAppItemView) frameLayout
                .getChildAt(0);
        // Rebinding on every call is needed because a reused frame still shows the previous
        // entry's icon, title and check state.
        itemView.bind(entry.item);
        itemView.setChecked(entry.selected);
        // The entry is stored on the item view under private_folder_tag_key, so code that has only
        // the view can reach the entry and its selected flag.
        itemView.setTag(R.id.private_folder_tag_key, entry);
        return convertView;
    }

    /**
     * Returns a new list of the picked AppShortcut objects in pinyin display order; it is empty
     * when nothing is picked.
     */
    public final ArrayList getSelectedItems() {
        ArrayList list = new ArrayList();
        Iterator iterator = items.iterator();
        do {
            if (!iterator.hasNext())
                break;
            AddAppEntry appEntry = (AddAppEntry) iterator.next();
            if (appEntry.selected)
                list.add(appEntry.item);
        } while (true);
        return list;
    }

    /**
     * Pinyin token texts are joined with no separator after non-breaking spaces are stripped.
     * Each Chinese character gives its first reading without tone; other characters stay as they are.
     */
    private static String toPinyin(String text) {
        text = LauncherItemView.stripNbsp(text);
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String[] readings = null;
            try {
                // A format error is only logged and leaves readings null, which falls back to the
                // raw character like any non-Chinese one; for example QQ微 gives QQwei.
                readings = PinyinHelper.toHanyuPinyinStringArray(text.charAt(i), format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                QRomLog.d("PrivateFolderAddAppAdapter", e.toString());
            }
            builder.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(text.charAt(i)));
        }
        return builder.toString();
    }

    /** One shortcut of the list, its pinyin title (the sort key) and whether it is picked. */
    static final class AddAppEntry implements Comparable<AddAppEntry> {
        AppShortcut item;
        String title;
        boolean selected;

        @Override
        public int compareTo(AddAppEntry other) {
            // Case is ignored, so a title Zoom sorts after weixin instead of before every
            // lowercase key.
            return title.compareToIgnoreCase(other.title);
        }
    }
}

