/*
 * Creates a launcher item view from an item and a view-type code, binds the item into it, then
 * sets the context as its callback. For code 102 the theme's clock template index decides the
 * class: 0 gives LauncherClockView and any other value gives LauncherClockView2.
 */
package com.tencent.qlauncher.widget.v2;

import android.content.Context;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.theme.core.ThemeLoader;

public final class ItemViewFactory {
    /**
     * Returns null for a null item or an unknown viewType; 100 and 105 both build
     * LauncherIconView. bindItem runs before setCallback.
     */
    public static LauncherItemView create(ItemInfo item, Context context, int viewType) {
        LauncherItemView view = null;
        if (item != null) {
            switch (viewType) {
                case 100:
                    view = new LauncherIconView(context);
                    break;
                case 101:
                    view = new LauncherFolderView(context);
                    break;
                case 102:
                    new LauncherClockView(context);
                    // The index is looked up by name in the current theme, with the R.integer id
                    // passed with it. For example, an index of 2 produces LauncherClockView2.
                    if (ThemeLoader.getInstance().getThemeResources(context).getInteger2("launcher_theme_ic_clock_template_index",
                            R.integer.launcher_theme_ic_clock_template_index, true) == 0) {
                        view = new LauncherClockView(context);
                        break;
                    } else {
                        view = new LauncherClockView2(context);
                        break;
                    }
                case 103:
                    view = new LauncherCalendarView(context);
                    break;
                case 104:
                    view = new LauncherMemoryView(context);
                    break;
                case 105:
                    view = new LauncherIconView(context);
                    break;
                default:
                    break;
            }
            if (view != null) {
                view.bindItem(item);
                view.setCallback(context);
            }
        }
        return view;
    }
}
