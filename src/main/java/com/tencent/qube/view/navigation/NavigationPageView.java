/*
 * Builds and maintains the start page's tile area: a favorites tile bound to
 * EngineSettings.favoriteFolder, and one FolderView for each navigation item of type 0 or 3, added
 * to the links_content layout. initFolders must run first, because it initializes EngineSettings,
 * finds the child views and fills the tiles. updateFolders fills tiles only when none exist yet,
 * and refresh reloads settings and restyles every view for the current theme. The view is also the
 * PageCallback handed to each tile: scrollToFolder collapses the other folders and passes a scroll
 * offset to the parent StartPageContainer, and getTitleIcon loads icons from a source chosen by
 * the stored type.
 */
package com.tencent.qube.view.navigation;

import com.tencent.qube.memory.MemoryEngine;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.navigation.EngineSettings;
import com.tencent.qube.engine.navigation.IconPaths;
import com.tencent.qube.engine.navigation.PageCallback;
import com.tencent.qube.ThemeResources;
import com.tencent.qube.utils.QubeLog;
import com.tencent.qube.utils.BitmapFileUtils;
import com.tencent.qube.asset.StringUtils;
import com.tencent.smtt.navigation.LinkItem;
import com.tencent.smtt.navigation.NavigationItem;
import com.tencent.smtt.navigation.LinkGroup;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 启动页
 */
public class NavigationPageView extends LinearLayout implements PageCallback {

    public static String TAG = "NavigationPageView";

    private FavoritFolderView favoriteFolderView;

    private LinearLayout linksContainer; //用于设置背景图案
    LinearLayout linksContent = null; //用于添加磁贴

    /**
     * Tiles in the order addFolderViews created them; a list index equals the folder index passed
     * to setFolder and the position used by scrollToFolder.
     */
    private ArrayList folderViews; //磁贴

    /**
     * Icon source selector compared with IconPaths.localIconType in getTitleIcon; it stays -1
     * until initFolders or updateFolders sets it.
     */
    private int type = -1;

    /** 初始化收藏磁贴和个性化书签 */
    public final void initFolders(ArrayList<NavigationItem> navigationItems, int type) {
        setWillNotDraw(true); //关闭ViewGroup的Draw操作，默认认为不需要Draw，使得onDraw得不到调用
        setOrientation(VERTICAL); //线性布局垂直方向
        this.type = type;
        // Settings must be initialized before constructFavoriteFolderView reads
        // EngineSettings.favoriteFolder.
        EngineSettings.initialize(getContext());

        constructFavoriteFolderView();

        int theme = BrowserEngine.getThemeIndex();
        // Looks up the same id that addFolderViews uses for linksContent, so the background and
        // the tiles share one layout.
        linksContainer = (LinearLayout) findViewById(R.id.links_content);
        linksContainer.setBackgroundResource(ThemeResources.LINKS_BACKGROUNDS[theme]);
        addFolderViews(navigationItems);
    }

    /** 状态不为8的链接重置为1 */
    private static void resetLinkStates(List<LinkGroup> linkGroups) {
        if (linkGroups == null || linkGroups.isEmpty()) return;
        for (int groupindex = 0; groupindex < linkGroups.size(); groupindex++) {
            List<LinkItem> items = linkGroups.get(groupindex).getLinks();
            // A group with a null link list counts as empty.
            int datalen = (items != null) ? items.size() : 0;
            for (int idx = 0; idx < datalen; idx++) {
                LinkItem item = items.get(idx);
                // Links already in state 8 keep it; every other state is reset to 1.
                if (item.getState() != 8) {
                    item.setState(1);
                }
            }
        }
    }

    /** 构建推荐磁贴 */
    private void constructFavoriteFolderView() {
        favoriteFolderView = (FavoritFolderView) findViewById(R.id.favorite_content);
        favoriteFolderView.bindFolder(EngineSettings.favoriteFolder, this);
    }

    /** 构建个性化磁贴 */
    private void addFolderViews(ArrayList<NavigationItem> navigationItems) {
        if (navigationItems == null || navigationItems.isEmpty()) return;

        // Folder layout values are prepared before any tile is bound.
        EngineSettings.prepareFolders(getContext());
        linksContent = (LinearLayout) findViewById(R.id.links_content);

        int size = navigationItems.size();
        // Counts only items that produced a tile, so tile indexes stay contiguous: for item types
        // 0, 1, 3 the tiles get indexes 0 and 1.
        int validFolderCount = 0;
        folderViews = new ArrayList(size);
        FolderView folderView = null;
        for (int idx = 0; idx < size; idx++) {
            NavigationItem navigationItem = navigationItems.get(idx);
            if (navigationItem == null) {
                continue;
            }

            switch (navigationItem.getType()) {
            // Type 3 resets its link states and then falls through to create a tile as type 0
            // does; every other type creates no tile.
            case 3:
                resetLinkStates(navigationItem.getLinkGroups());
                // 继续创建文件夹磁贴
            case 0:
                folderView = new FolderView(getContext());
                break;
            case 1:
            case 2:
            case 4:
            case 5:
                folderView = null;
                break;
            default:
                folderView = null;
                break;
            }

            if (folderView != null) {
                folderViews.add(folderView);
                // The last flag compares the item index with the end of the list, so it is true
                // only for a tile built from the final item; in the 0, 1, 3 example the second
                // tile gets it.
                folderView.setFolder(navigationItem, validFolderCount++, idx == size - 1, this);
                linksContent.addView(folderView);
            }

        }

        // 最后一个folder默认展开
        if (!folderViews.isEmpty()) {
            ((FolderView) folderViews.get(folderViews.size() - 1)).expandTitle(true);
        }
    }

    @Override
    public final void scrollToFolder(int position, boolean needExpand) {
        // A negative position or a false needExpand leaves everything unchanged.
        if (position >= 0 && needExpand) { // 需要展开当前列表
            for (int idx = 0; idx < folderViews.size(); idx++) {
                FolderView folderView = (FolderView) folderViews.get(idx);
                if (position != idx && folderView != null) {
                    folderView.collapse();
                }
            }

            // The offset is top padding plus favorites height plus links margin plus one title
            // height per earlier folder; with 10, 200, 8 and 48, position 2 gives 314. The parent
            // must be a StartPageContainer, which applies the value on its next layout.
            int targetY = EngineSettings.topPadding + EngineSettings.favoriteHeight + EngineSettings.linksMargin
                    + position * EngineSettings.folderTitleHeight;
            ((StartPageContainer) getParent()).setPendingScrollY(targetY);
        }
    }

    /** 根据ID获得TitleIcon */
    @Override
    public final Drawable getTitleIcon(String iconId) {
        Drawable icon = null;
        if (!StringUtils.isEmpty(iconId)) {
            InputStream iStream = null;
            try {
                // The type stored by initFolders or updateFolders chooses between the local icon
                // directory and the path prefix.
                if (IconPaths.localIconType == type) {
                    iStream = BitmapFileUtils.openFile(new File(IconPaths.getLocalIconDir(), iconId));
                } else {
                    String titleIconPath = IconPaths.getIconPathPrefix() + iconId;
                    iStream = BitmapFileUtils.openPath(titleIconPath);
                }
                // An IOException from opening or decoding is printed and leaves icon null; the
                // finally block closes any stream that was opened.
                icon = MemoryEngine.getInstance().decodeDrawable(iStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (iStream != null) {
                    try {
                        iStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            QubeLog.debug(TAG, "getTitleIcon -> iconid null");
        }
        // Null for an empty id or a failed load.
        return icon;
    }

    /**
     * Stores the new type for later icon loads and builds tiles only when none are shown yet, so
     * existing tiles are not rebuilt. A null or empty list changes nothing, not even the type.
     */
    public final void updateFolders(ArrayList<NavigationItem> navigationItems, int type) {
        if (navigationItems == null || navigationItems.isEmpty()) return;
        QubeLog.log(9, TAG, "updateFolders type = " + type);
        this.type = type;
        if (linksContent == null || linksContent.getChildCount() == 0) {
            addFolderViews(navigationItems);
        }
    }

    public final void refresh() {
        // Settings are reloaded and the folders prepared again before any view below is restyled.
        EngineSettings.reload(getContext());
        EngineSettings.prepareFolders(getContext());
        // The null checks here let refresh run before initFolders has created the views.
        if (favoriteFolderView != null) {
            favoriteFolderView.refreshItemStyles();
        }
        //刷新linksContainer背景
        if (linksContainer != null) {
            int theme = BrowserEngine.getThemeIndex();
            linksContainer.setBackgroundResource(ThemeResources.LINKS_BACKGROUNDS[theme]);

        }
        if (folderViews != null && !folderViews.isEmpty()) {
            //刷新个性化书签
            Iterator iterator = folderViews.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                FolderView folderView = (FolderView) iterator.next();
                folderView.refresh();
            }
        }
    }

    public NavigationPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationPageView(Context context) {
        super(context, null);
    }
}
