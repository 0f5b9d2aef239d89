/*
 * Builds a vertical favorites folder from a NavigationItem. bindFolder turns each non-null link
 * group into a FolderLinkLineView through buildLine, which wraps each non-null EngineItem in a
 * FolderLinkTextItem styled from EngineSettings. The lines that get added are kept in lineViews,
 * so refreshItemStyles can later reapply text color and background to every item and redraw each
 * line. The view is also the FolderHost of its lines and items: it supplies its own context and
 * always reports itself as not expanded.
 */
package com.tencent.qube.view.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.tencent.qube.engine.navigation.EngineItem;
import com.tencent.qube.engine.navigation.EngineSettings;
import com.tencent.qube.engine.navigation.FolderHost;
import com.tencent.qube.engine.navigation.PageCallback;
import com.tencent.qube.utils.QubeLog;
import com.tencent.smtt.navigation.LinkGroup;
import com.tencent.smtt.navigation.NavigationItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * favorites folder view, each link group of the folder becomes one FolderLinkLineView.
 */
public class FavoritFolderView extends LinearLayout implements FolderHost {
    private NavigationItem folder;
    /**
     * Stays null until bindFolder reaches a non-empty group list, and holds only the lines that
     * were added as children.
     */
    private ArrayList lineViews;

    public FavoritFolderView(Context context) {
        this(context, null);
    }

    public FavoritFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bindFolder(NavigationItem folderItem, PageCallback callback) {
        // A null folder returns before the orientation or the folder field is set, so nothing is
        // built.
        if (folderItem == null) return;
        setOrientation(LinearLayout.VERTICAL);
        this.folder = folderItem;
        List groupList = this.folder.getLinkGroups();

        // An empty or missing group list still stores the folder but adds no lines, so
        // refreshItemStyles has nothing to restyle.
        if (groupList == null || groupList.isEmpty()) return;
        // create line views for each link group
        int groupCount = groupList.size();
        this.lineViews = new ArrayList(groupCount);
        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
            LinkGroup itemGroup = (LinkGroup) groupList.get(groupIndex);
            if (itemGroup == null) continue;
            // groupIndex is the position in the source list, counting skipped null groups. It
            // becomes the line's headerFlag, so only a line at index 0 skips the top divider.
            FolderLinkLineView itemView = buildLine(itemGroup, groupIndex, this);
            if (itemView != null) {
                LayoutParams p = (LayoutParams) itemView.getLayoutParams();
                // A freshly created line has no params until it is added, so in practice this
                // branch builds them at FAVORITE_LINE_HEIGHT.
                if (p == null) {
                    p = new LayoutParams(LayoutParams.MATCH_PARENT, EngineSettings.FAVORITE_LINE_HEIGHT);
                }
                //group之间添加间距
                if (groupIndex != 0) {
                    // Margin depends on list position, not on added count: if group 0 is null,
                    // group 1 is added first but still gets LINE_TOP_MARGIN.
                    p.topMargin = EngineSettings.LINE_TOP_MARGIN;
                    QubeLog.debug("====", "topMargin = " + p.topMargin);
                } else {
                    p.topMargin = 0;
                }
                itemView.setLayoutParams(p);
                this.lineViews.add(itemView);
                //add to parent layout
                this.addView(itemView);
            }
        }
    }

    /**
     * Returns null for a group without links, and bindFolder then skips it.
     */
    private FolderLinkLineView buildLine(LinkGroup itemGroup, int groupIndex, FolderHost folderHost) {
        FolderLinkLineView thisView = null;
        if (itemGroup == null) return null;
        List itemList = itemGroup.getLinks();
        if (itemList != null && !itemList.isEmpty()) {
            thisView = new FolderLinkLineView(getContext());
            thisView.configure(groupIndex, 0);
            // With showDivider false, drawSeparator and drawTiledBackground return early, so this
            // line draws no separators, top divider or bottom tile.
            thisView.showDivider = false;

            int itemCount = itemList.size();
            ArrayList items = new ArrayList(itemCount);
            for (int index = 0; index < itemCount; index++) {
                EngineItem itemData = (EngineItem) itemList.get(index);
                if (itemData == null) continue;
                FolderLinkTextItem itemUI = new FolderLinkTextItem(itemData);
                itemUI.setHeight(EngineSettings.FAVORITE_LINE_HEIGHT);
                // Spacing goes only between neighbours: the first item stays flush left, and items
                // 1 and later get ITEM_SPACING.
                if (index != 0) {
                    itemUI.setMarginLeft(EngineSettings.ITEM_SPACING);
                }
                itemUI.setIcon(itemData.getIcon(), 0, EngineSettings.TEXT_SIZE, EngineSettings.TEXT_COLOR,
                        EngineSettings.TEXT_PADDING_X, EngineSettings.TEXT_PADDING_Y);
                // 设置文字和图标之间的间距
                itemUI.setIconPadding(EngineSettings.ICON_MARGIN);
                itemUI.setGravity(Gravity.CENTER_HORIZONTAL, Gravity.TOP);
                itemUI.setTextColor(EngineSettings.ITEM_TEXT_COLOR);
                itemUI.setIndent(EngineSettings.ITEM_DESC_COLOR);
                itemUI.setBackground(EngineSettings.ITEM_BACKGROUND, null);
                itemUI.setHost(folderHost);
                items.add(itemUI);
            }
            // setItems also turns on compactMode when exactly two items exist and the second is
            // highlighted.
            thisView.setItems(items, folderHost);
        }
        return thisView;
    }

    // implement FolderHost interface -----------------------------------------
    @Override
    public final boolean isExpanded(int index) {
        // Ignores the index and always answers false, so every line here treats its folder as
        // collapsed.
        return false;
    }

    @Override
    public final Context getHostContext() {
        return this.getContext();
    }

    /**
     * Reapplies only text color and background, not icons, from the current EngineSettings values.
     */
    public final void refreshItemStyles() {
        // early out if no line views currently defined
        if (this.lineViews == null || this.lineViews.isEmpty()) return;

        // apply style modifications to each line view in sequence
        Iterator iterator = lineViews.iterator();
        while (iterator.hasNext()) {
            FolderLinkLineView view = (FolderLinkLineView) iterator.next();
            ArrayList items = view.items;
            if (items != null && !items.isEmpty()) {
                Iterator itemCursor = items.iterator();
                while (itemCursor.hasNext()) {
                    FolderLinkItem item = (FolderLinkItem) itemCursor.next();
                    // configure item style
                    item.setTextColor(EngineSettings.ITEM_TEXT_COLOR);
                    item.setBackground(EngineSettings.ITEM_BACKGROUND, null);
                }
            }
            // Redraws each line even when it has no items, so new styles show without a layout
            // pass.
            view.invalidate();
        }
    }
}
