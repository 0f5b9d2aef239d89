/*
 * Exports the current home-screen layout as an indented UTF-8 XML file on external storage.
 * exportLayout creates the file and writes a root element holding a desktop section and a dockbar
 * section. The desktop section has one screen element per non-empty page, filled by
 * queryScreenItems; the dockbar section has a single screen filled by queryDockItems. writeItem
 * turns each AppShortcut into an element chosen by its item type, and for folders it recurses
 * through queryDockItems with the folder's id. Widget, fastlink and built-in items get a numeric
 * type, found by a reverse lookup of their URI in the table the constructor fills.
 */
package com.tencent.settings.utils;

import android.content.Context;
import android.os.Environment;
import android.util.SparseArray;
import android.util.Xml;

import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.model.AppShortcut;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

import qrom.component.log.QRomLog;

public class DesktopLayoutBuilder {
    /** Map ID to URI for Launcher items */
    private SparseArray launcherUris = new SparseArray();

    /**
     * Shared by queryDockItems and queryScreenItems; every row they return is read as an
     * AppShortcut.
     */
    private LauncherDataHelper dataHelper;

    public DesktopLayoutBuilder(Context context) {

        // 初始化工作
        launcherUris.put(101, "qlauncher://launcher_app_scan");
        // Insertion order is irrelevant: SparseArray keeps keys sorted, so the reverse lookup
        // scans 100, 101, 102 and so on in ascending order.
        launcherUris.put(100, "qlauncher://launcher_app_setting");
        launcherUris.put(102, "qlauncher://launcher_app_flashlight");
        launcherUris.put(105, "qlauncher://launcher_app_swap_wallpaper");
        launcherUris.put(103, "qlauncher://launcher_app_lockscreen");
        launcherUris.put(104, "qlauncher://launcher_app_cleanmemory");
        launcherUris.put(1000, "qlauncher://launcher_app_system_widget");
        launcherUris.put(1001, "qlauncher://launcher_app_shortcut");
        launcherUris.put(106, "qlauncher://launcher_app_recommended");
        launcherUris.put(108, "qlauncher://launcher_app_searchicon");
        // Unlike the others this value has no URI scheme, so only an item whose uri is exactly
        // this bare string resolves to 110.
        launcherUris.put(110, "appstore");
        launcherUris.put(111, "qlauncher://launcher_app_theme");

        launcherUris.put(2000, "qlauncher://launcher_widget_weather_clock");
        launcherUris.put(2001, "qlauncher://launcher_widget_search");
        launcherUris.put(2002, "qlauncher://launcher_widget_analog_clock");
        launcherUris.put(2003, "qlauncher://launcher_widget_digital_clock");

        dataHelper = new LauncherDataHelper();
    }

    /**
     * 判断SDCard是否处于已装载状态
     * 
     * @return
     */
    private static boolean isExternalStorageMounted() {
        // Only the fully mounted state counts; a read-only mount gives a different state string,
        // so export is refused.
        final String state = Environment.getExternalStorageState();
        final boolean rInfo = state.equals(Environment.MEDIA_MOUNTED);
        return rInfo;
    }

    /**
     * 导出当前的桌面布局 文件保存至SDCard当中 /tencent/qube/export/launcher_layout.xml
     * 
     * @return 导出成功或失败
     */
    public final boolean exportLayout() {
        
       // Without mounted storage nothing is created on disk and the export reports failure.
       if( !isExternalStorageMounted()) {
           return false;
       }

        // If this directory cannot be created, createNewFile below throws IOException, which is
        // caught and turned into a false result.
        final File parentFile = new File(Environment.getExternalStorageDirectory(), "/tencent/qube/export");
        if (parentFile.exists() == false) {
            parentFile.mkdirs();
        }

        final File layoutFile = new File(parentFile, "launcher_layout.xml");
        // The old export is deleted so createNewFile can succeed; if the file still exists,
        // createNewFile returns false and the method returns false without writing.
        if (layoutFile.exists() == true) {
            layoutFile.delete();
        }

        try {
            if (layoutFile.createNewFile() == true) {
                final FileOutputStream out = new FileOutputStream(layoutFile);
                final XmlSerializer serializer = Xml.newSerializer();

                // Asks the xmlpull serializer to indent the output so the exported file is
                // human-readable.
                serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
                serializer.setOutput(out, "utf-8");

                // 1、设置文档开头
                serializer.startDocument("utf-8", null);

                // 2、设置根节点 qlauncherLayout
                serializer.startTag(null, "qlauncherLayout");

                // 3、设置desktop子节点
                {
                    serializer.startTag(null, "desktop");

                    // Grid size and page count go on the desktop element; a 4x5 grid with 3 pages
                    // gives cellXCount="4" cellYCount="5" screenCount="3".
                    final int DESKTOP_CELL_COUNT_X = LauncherManagerRefined.getWorkspaceXCount();
                    final int DESKTOP_CELL_COUNT_Y = LauncherManagerRefined.getWorkspaceYCount();
                    final int DESKTOP_SCREEN_COUNT = LauncherManagerRefined.getScreenCount();

                    serializer.attribute(null, "cellXCount", String.valueOf(DESKTOP_CELL_COUNT_X));
                    serializer.attribute(null, "cellYCount", String.valueOf(DESKTOP_CELL_COUNT_Y));
                    serializer.attribute(null, "screenCount", String.valueOf(DESKTOP_SCREEN_COUNT));

                    final int screenCount = LauncherManagerRefined.getScreenCount();
                    for (int page = 0; page < screenCount; ++page) {
                        final List desktopItems = queryScreenItems(page);
                        // Pages with no items get no screen element, so indexes in the file can
                        // skip, e.g. pages 0 and 2 written and page 1 absent.
                        if (desktopItems == null || desktopItems.size() == 0) {
                            continue;
                        }

                        serializer.startTag(null, "screen");
                        serializer.attribute(null, "index", String.valueOf(page));

                        Iterator iter = desktopItems.iterator();
                        while (iter.hasNext()) {
                            AppShortcut item = (AppShortcut) iter.next();
                            writeItem(serializer, item);
                        }

                        serializer.endTag(null, "screen");
                    }

                    serializer.endTag(null, "desktop");
                }

                // 4、设置dockbar及其子节点
                {
                    serializer.startTag(null, "dockbar");

                    // The dockbar is queried as the item list of container -101, the same query
                    // used for folder contents.
                    final List dockItems = queryDockItems(-101L);
                    final int DOCK_CELL_COUNT_X = LauncherManagerRefined.getDockbarXCount();
                    final int DOCK_CELL_COUNT_Y = LauncherManagerRefined.getDockbarYCount();

                    serializer.attribute(null, "cellXCount", String.valueOf(DOCK_CELL_COUNT_X));
                    serializer.attribute(null, "cellYCount", String.valueOf(DOCK_CELL_COUNT_Y));
                    // The dockbar is always written as a single screen with index 0, even when it
                    // holds no items.
                    serializer.startTag(null, "screen");
                    serializer.attribute(null, "index", String.valueOf(0));

                    Iterator iter = dockItems.iterator();
                    while (iter.hasNext()) {
                        AppShortcut item = (AppShortcut) iter.next();
                        writeItem(serializer, item);
                    }

                    serializer.endTag(null, "screen");
                    serializer.endTag(null, "dockbar");
                }

                // 5、完成根节点并结束
                serializer.endTag(null, "qlauncherLayout");
                // endDocument closes any open tags and flushes the serializer's buffered output
                // before the stream itself is flushed and closed.
                serializer.endDocument();
                out.flush();
                out.close();
                return true;
            }
        } catch (IOException e) {
            // Any I/O error while creating or writing the file is printed and the method falls
            // through to return false.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 根据不同的shortcut类型设置对应的节点 Shortcut的类别 类别 TAG_NAME 标记值 特征属性 已存在 app 0
     * cellX/cellY/packageName/className 文件夹 folder 4
     * cellX/cellY/title/sub_apps appWidget 5
     * cellX/cellY/spanX/spanY/packageName/className
     * launcherWidget 6 cellX/cellY/spanX/spanY/type fastlink 7
     * cellX/cellY/type build_in 10 cellX/cellY/type
     * 
     * @param serializer
     *            xml序列化器
     * @param item
     *            shortcut
     * @throws IOException
     */
    private void writeItem(XmlSerializer serializer, AppShortcut item) throws IOException {
        // The title is emitted as an XML comment ahead of the element, so a reader sees the item's
        // name even for types whose element carries no title.
        if (item.title != null) {
            serializer.comment(item.title.toString());
        }

        // Item types other than 0, 4, 5, 6, 7 and 10 produce only the comment above, with no
        // element.
        switch (item.itemType) {
        case 0: {
            serializer.startTag(null, "app");
            serializer.attribute(null, "cellX", item.cellX + "");
            serializer.attribute(null, "cellY", item.cellY + "");
            serializer.attribute(null, "packageName", item.packageName);
            serializer.attribute(null, "className", item.className);
            serializer.endTag(null, "app");
        }
            break;

        case 4: {
            serializer.startTag(null, "folder");
            serializer.attribute(null, "cellX", item.cellX + "");
            serializer.attribute(null, "cellY", item.cellY + "");
            serializer.attribute(null, "title", item.title != null ? item.title.toString() : "");

            // Folder children are the items whose container equals this folder's itemId; each goes
            // back through writeItem, so they appear as elements nested inside the folder element.
            final List folderItems = queryDockItems(item.itemId);

            Iterator iter = folderItems.iterator();
            while (iter.hasNext()) {
                final AppShortcut sub_item = (AppShortcut) iter.next();
                writeItem(serializer, sub_item);
            }

            serializer.endTag(null, "folder");
        }
            break;

        case 5: {
            serializer.startTag(null, "appWidget");
            serializer.attribute(null, "cellX", item.cellX + "");
            serializer.attribute(null, "cellY", item.cellY + "");
            serializer.attribute(null, "spanX", item.spanX + "");
            serializer.attribute(null, "spanY", item.spanY + "");
            serializer.attribute(null, "packageName", item.packageName);
            serializer.attribute(null, "className", item.className);
            serializer.endTag(null, "appWidget");
        }
            break;

        case 6: {
            serializer.startTag(null, "launcherWidget");
            serializer.attribute(null, "cellX", item.cellX + "");
            serializer.attribute(null, "cellY", item.cellY + "");
            serializer.attribute(null, "spanX", item.spanX + "");
            serializer.attribute(null, "spanY", item.spanY + "");
            // An unknown or null URI yields -1, which is logged and still written as type="-1".
            final int type = findTypeByUri(item.uri);
            if (type == -1) {
                QRomLog.e("DesktopLayoutBuilder", "type is not exist! -> " + type);
            }
            serializer.attribute(null, "type", type + "");
            serializer.endTag(null, "launcherWidget");
        }
            break;

        case 7: {
            serializer.startTag(null, "fastlink");
            serializer.attribute(null, "cellX", item.cellX + "");
            serializer.attribute(null, "cellY", item.cellY + "");
            final int type = findTypeByUri(item.uri);
            if (type == -1) {
                QRomLog.e("DesktopLayoutBuilder", "type is not exist! -> " + type);
            }
            serializer.attribute(null, "type", type + "");
            serializer.endTag(null, "fastlink");
        }
            break;

        case 10: {
            serializer.startTag(null, "build_in");
            serializer.attribute(null, "cellX", item.cellX + "");
            serializer.attribute(null, "cellY", item.cellY + "");
            final int type = findTypeByUri(item.uri);
            if (type == -1) {
                QRomLog.e("DesktopLayoutBuilder", "type is not exist! -> " + type);
            }
            serializer.attribute(null, "type", type + "");
            serializer.endTag(null, "build_in");
        }
            break;
        }
    }

    /**
     * 査询某个文件夹中的所有的shortcut
     * 
     * @param folderId
     *            文件夹的ID
     * @return shortcut列表
     */
    private List queryDockItems(long folderId) {
        // The explicit IS NULL test is needed because in SQL a comparison of NULL with <> is not
        // true, so rows with no appType would otherwise be dropped; rows with appType 1 are
        // excluded.
        final List result = dataHelper.queryItems(

        AppShortcut.class,

        "container = ? AND (appType <> ? OR appType is NULL)",

        new String[] {

        String.valueOf(folderId),

        String.valueOf(1)

        },

        // order by
                "screen ASC,cellY ASC,cellX ASC");

        return result;
    }

    /**
     * 査询指定屏幕中的所有的shortcut
     * 
     * @param screen
     *            屏幕号
     * @return shortcut列表
     */
    private List queryScreenItems(int screen) {
        // Negative screen numbers are rejected before querying; exportLayout only passes pages
        // from 0 upward.
        if (screen < 0)
            throw new IllegalArgumentException("LauncherDataHelper: screen < 0");
        // Selects items in container -100 on the given screen, ordered by row and then column, so
        // each screen's elements come out in reading order.
        final List result = dataHelper.queryItems(

        AppShortcut.class,

        "container = ? AND screen = ? AND (appType <> ? OR appType is NULL)",

        new String[] { String.valueOf(-100L), String.valueOf(screen),
                String.valueOf(1)

        },

        // order by
                "screen ASC,cellY ASC,cellX ASC");

        return result;
    }

    /**
     * Reverse lookup from URI to type code: the "…launcher_widget_search" URI gives 2001, and a
     * null or unlisted URI gives -1.
     */
    private int findTypeByUri(String uri) {
        int result = -1;

        if (uri != null) {
            int typeUri = -1;
            final int uricount = launcherUris.size();
            for (int uriIndex = 0; uriIndex < uricount; ++uriIndex) {
                int tmpUri = launcherUris.keyAt(uriIndex);
                if (uri.equals(launcherUris.get(tmpUri))) {
                    typeUri = tmpUri;
                    break;
                }
            }
            if (typeUri != -1) {
                result = typeUri;
            }
        }

        return result;
    }
}
