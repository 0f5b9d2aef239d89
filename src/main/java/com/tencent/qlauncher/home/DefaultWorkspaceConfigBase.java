/*
 * Base class for default home-screen layouts. It holds the context, a shared ordered list of dock
 * app types with parallel display titles, and static factories that build built-in shortcuts and
 * widgets from numeric ids. Subclasses override createDefaultItems to return the full layout.
 * While doing so, they may call addItem to also record selected entries in the list that getItems
 * returns.
 */
package com.tencent.qlauncher.home;

import android.content.Context;

import com.tencent.qlauncher.defaultapp.AppType;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.UriWidgetInfo;
import com.tencent.qlauncher.widget.LauncherSearchWidget;
import com.tencent.qlauncher.widget.clock.LauncherClockWidget;

import java.util.ArrayList;
import java.util.List;

public class DefaultWorkspaceConfigBase {
    /**
     * A raw list with an initial capacity of 16. getItems returns this same instance, so callers
     * see later addItem calls.
     */
    private List items = new ArrayList(16);
    /**
     * appTypes and defaultTitles are parallel arrays: subclasses read both with the same index, so
     * their order and length must stay in step.
     */
    protected static final AppType[] appTypes = new AppType[]{
            AppType.PHONE, AppType.PEOPLE, AppType.MESSAGE,
            AppType.CAMERA, AppType.GALLERY, AppType.MUSIC,
            AppType.CALENDAR, AppType.SETTING
    };

    protected final String[] defaultTitles = new String[]{
            "电话", "联系人", "短信", "相机", "相册", "音乐", "日历", "设置"
    };

    protected Context context;

    public DefaultWorkspaceConfigBase(Context context) {
        this.context = context;
    }

    public final List getItems() {
        return items;
    }

    public final void addItem(AppShortcut item) {
        items.add(item);
    }

    /**
     * The base layout is an empty list; subclasses replace it.
     */
    public List createDefaultItems() {
        return newItemList();
    }

    public static List newItemList() {
        return new ArrayList();
    }

    public static AppType[] getAppTypes() {
        return appTypes;
    }

    /**
     * An unrecognised type returns an AppShortcut with only its default field values. Only 100
     * sets a statsId, and only 106 is created disabled.
     */
    public static AppShortcut createShortcutInfo(Context context, int type) {
        AppShortcut item = new AppShortcut();
        switch (type) {
            case 100:
                item.title = "桌面设置";
                item.uri = "qlauncher://launcher_app_setting";
                item.itemType = 7;
                item.webappId = "14053";
                break;
            case 101:
                item.title = "二维码";
                item.uri = "qlauncher://launcher_app_scan";
                item.itemType = 7;
                break;
            case 102:
                item.title = "手电筒";
                item.uri = "qlauncher://launcher_app_flashlight";
                item.itemType = 7;
                break;
            case 103:
                item.title = "一键关屏";
                item.uri = "qlauncher://launcher_app_lockscreen";
                item.itemType = 7;
                break;
            case 104:
                item.title = "清理内存";
                item.uri = "qlauncher://launcher_app_cleanmemory";
                item.itemType = 7;
                break;
            case 105:
                item.title = "一键换壁纸";
                item.uri = "qlauncher://launcher_app_swap_wallpaper";
                item.itemType = 7;
                break;
            case 106:
                item.title = "应用精选";
                item.uri = "qlauncher://launcher_app_recommended";
                item.itemType = 7;
                item.enabled = false;
                break;
            case 1000:
                item.title = "系统工具";
                item.uri = "qlauncher://launcher_app_system_widget";
                item.itemType = 7;
                break;
            case 1001:
                item.title = "快捷方式";
                item.uri = "qlauncher://launcher_app_shortcut";
                item.itemType = 7;
                break;
            default:
                break;
        }
        return item;
    }

    /**
     * 2000 replaces the new UriWidgetInfo with the clock widget's own default. An unknown id returns
     * a blank UriWidgetInfo.
     */
    public static UriWidgetInfo createWidgetInfo(Context context, int widgetId) {
        UriWidgetInfo widget = new UriWidgetInfo();
        switch (widgetId) {
            case 2000:
                widget = LauncherClockWidget.createDefault();
                break;
            case 2001:
                widget.packageName = "com.tencent.qlauncher";
                widget.className = LauncherSearchWidget.class.getName();
                // The search widget spans four cells across and one row.
                widget.spanX = 4;
                widget.spanY = 1;
                break;
        }

        return widget;

    }
}
