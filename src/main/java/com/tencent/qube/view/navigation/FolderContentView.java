package com.tencent.qube.view.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.tencent.qube.ThemeResources;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.engine.navigation.EngineSettings;
import com.tencent.qube.engine.navigation.FolderHost;
import com.tencent.qube.asset.StringUtils;
import com.tencent.smtt.navigation.LinkGroup;
import com.tencent.smtt.navigation.LinkItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * this view is the content area of a navigation folder. it stacks one
 * FolderLinkLineView for each non-empty link group of the folder.
 */
public class FolderContentView extends LinearLayout {
    private ArrayList lineViews;
    /**
     * Stays -1 until populate is called. It is passed to every line as the index for
     * host.isExpanded.
     */
    private int folderIndex = -1;

    public FolderContentView(Context context) {
        super(context);
        // The container draws nothing of its own; the lines draw themselves.
        setWillNotDraw(true);
    }

    public FolderContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(true);
    }

    // data binding -----------------------------------------------------------
    public final void populate(List list, int groupIndex, FolderHost folderHost) {

        // store associated folder index value for later use
        this.folderIndex = groupIndex;

        if (list != null && !list.isEmpty()) {
            // ensure engine settings are up to date
            EngineSettings.initialize(getContext());

            // configure layout orientation to behave like a vertical list
            this.setOrientation(LinearLayout.VERTICAL);

            // create link view items for each link group
            int count = list.size();
            this.lineViews = new ArrayList(count);
            // lineIndex counts only lines actually added, so skipped groups leave no gaps. For
            // groups [empty, A, B], A gets 0 (no top divider) and B gets 1.
            for (int index = 0, lineIndex = 0; index < count; index++) {
                // get the next link group
                LinkGroup itemGroup = (LinkGroup) list.get(index);
                // Empty groups are rejected here, before they can use up a lineIndex value.
                if (itemGroup == null
                        || itemGroup.getLinks() == null
                        || itemGroup.getLinks().isEmpty()) {
                    // early out for this being an empty group
                    continue;
                }

                // use the group to build the next line view set
                FolderLinkLineView itemView = buildLine(itemGroup, lineIndex, folderHost);
                if (itemView == null) {
                    // early out for this group not building correctly
                    continue;
                }
                // increment line index
                lineIndex += 1;

                // associate the line view with the internal line list
                this.lineViews.add(itemView);

                // build view layout params using engine settings
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, EngineSettings.LINE_HEIGHT);

                // finally add the line view to the folder view hierarchy
                this.addView(itemView, p);
            }

            // mark the last line view so it draws the bottom separator
            if (this.lineViews != null && !this.lineViews.isEmpty()) {
                // Only the last added line gets isLast, which lets it draw the bottom separator
                // row.
                FolderLinkLineView lastLineView = (FolderLinkLineView) this.lineViews.get(this.lineViews.size() - 1);
                lastLineView.setLastItem(true);
            }

            // update any theme sensitive display properties
            this.applyTheme();
        }
    }

    /**
     * Returns null for an empty group, and also when every item is skipped (null data or type 5).
     */
    private FolderLinkLineView buildLine(LinkGroup group, int groupIndex, FolderHost folderHost) {
        // validation (1) : group must be provided
        if (group == null
                || group.getLinks() == null // item list defined
                || group.getLinks().isEmpty()) {// item list not empty
            // early out for invalid group
            return null;
        }

        // create items and store for later use if any are found
        ArrayList items = buildItems(group.getLinks(), folderHost);
        if (items == null || items.isEmpty()) {
            // early out for invalid/empty item list
            return null;
        }

        // create the view, this creation is standard for all items
        FolderLinkLineView thisView = new FolderLinkLineView(getContext());
        // A non-zero groupIndex gives the line a top divider. folderIndex is what the line later
        // passes to host.isExpanded.
        thisView.configure(groupIndex, this.folderIndex);
        thisView.setItems(items, folderHost);

        // assign layout params to the view
        LayoutParams p = (LayoutParams) thisView.getLayoutParams();
        if (p == null) {
            p = new LayoutParams(LayoutParams.MATCH_PARENT, EngineSettings.LINE_HEIGHT);
        }

        // apply layout params to the view
        thisView.setLayoutParams(p);

        // return created view
        return thisView;
    }

    /**
     * Returns null for a null or empty input. It may still return an empty list when every entry
     * is skipped.
     */
    private static ArrayList buildItems(List itemList, FolderHost folderHost) {
        // validation (1) : list must be provided
        if (itemList == null || itemList.isEmpty()) {
            // early out for invalid/empty list
            return null;
        }

        // create item list to return from method later
        int itemCount = itemList.size();
        ArrayList items = new ArrayList(itemCount);

        // create item ui for each item in the list
        for (int index = 0; index < itemCount; index++) {
            // fetch next item from list
            LinkItem itemData = (LinkItem) itemList.get(index);
            if (itemData == null) {
                // skip this null item
                continue;
            }

            // use explicit item type to identify item
            int itemType = itemData.getType();

            // type 7 items get a text item plus an optional link item
            if (itemType == 7) {
                FolderLinkTextItem text = createTextItem(itemData, folderHost);
                if (text != null) {
                    // (header) apply base attributes to the item
                    text.setSelectable(false);
                    // set the default icon for the item
                    text.setIcon(EngineSettings.ICON_RES, 1,
                            EngineSettings.ICON_LEFT, EngineSettings.ICON_TOP,
                            EngineSettings.ICON_WIDTH, EngineSettings.ICON_HEIGHT);
                    // configure the arrow margin value
                    text.setIconPadding(EngineSettings.ARROW_MARGIN);
                    // (header) add item to the list
                    items.add(text);

                    // build a link item for the header's own link
                    if (!StringUtils.isEmpty(itemData.getMoreTitle())) {
                        // copy the header's link data into a new link item
                        LinkItem folderLink = new LinkItem(itemData.getMoreTitle(), itemData.getMoreUrl());
                        folderLink.setType(itemData.getMoreType());
                        folderLink.setColor(itemData.getMoreColor());
                        FolderLinkItem linkUI = createItem(folderLink, folderHost);
                        if (linkUI != null) {
                            // Must be set before the applyItemStyle call below. createItem already
                            // styled the item while it was not highlighted, and only this second
                            // pass resolves colour 1 to HIGHLIGHT_COLOR.
                            linkUI.setHighlighted(true);
                            linkUI.setGravity(Gravity.RIGHT, Gravity.CENTER_VERTICAL);
                            // style follows the link's own data
                            applyItemStyle(folderLink, linkUI);
                            items.add(linkUI);
                        }
                    }
                }
            }
            else {
                // create some type of displayable item for this data, type 5 is not shown
                FolderLinkItem itemUI = null;
                // Type 5 entries never produce an item.
                if (itemType != 5) {
                    itemUI = createItem(itemData, folderHost);
                }
                if (itemUI != null) {
                    // configure any additional properties for the item
                    applyItemStyle(itemData, itemUI);
                    // finally add the item to the display list
                    items.add(itemUI);
                }
            }
        }

        // return created items to the caller
        return items;
    }

    private static FolderLinkItem createItem(LinkItem itemData, FolderHost folderHost) {
        // halt immediately in case of bad parameters being provided
        if (itemData == null) return null;

        // build base item and apply baseline standard attributes
        FolderLinkItem itemUI = new FolderLinkItem(itemData);
        itemUI.setHost(folderHost);
        itemUI.setIndent(EngineSettings.ITEM_INDENT);
        itemUI.setGravity(Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL);
        itemUI.setHeight(EngineSettings.LINE_HEIGHT);
        // configure any additional properties for the item
        applyItemStyle(itemData, itemUI);

        // return created item
        return itemUI;
    }

    private static FolderLinkTextItem createTextItem(LinkItem itemData, FolderHost folderHost) {
        // halt immediately in case of bad parameters being provided
        if (itemData == null) return null;

        // build base item and apply baseline standard attributes
        FolderLinkTextItem itemUI = new FolderLinkTextItem(itemData);
        itemUI.setHost(folderHost);
        itemUI.setIndent(EngineSettings.ITEM_INDENT);
        itemUI.setGravity(Gravity.LEFT, Gravity.CENTER_VERTICAL);
        itemUI.setHeight(EngineSettings.LINE_HEIGHT);
        // configure any additional properties for the item
        applyItemStyle(itemData, itemUI);

        // return created item
        return itemUI;
    }

    /**
     * A colour value of 1 is a marker rather than a colour. Any other value is used as the text
     * colour directly.
     */
    private static void applyItemStyle(LinkItem itemData, FolderLinkItem itemUI) {
        // halt immediately in case of null incoming parameters
        if (itemData == null || itemUI == null) return;

        // fetch and assign styling information to the item
        int itemColor = itemData.getColor();
        if (itemColor == 1) {
            itemColor = itemUI.isHighlighted()
                    ? EngineSettings.HIGHLIGHT_COLOR
                    : resolveColor(itemData);
        }
        itemUI.setTextColor(itemColor);
        itemUI.setLevel(resolveLevel(itemData));
    }

    /**
     * Only reached from applyItemStyle when the colour is 1. Type 4 gives HIGHLIGHT_COLOR, type 7
     * gives SPECIAL_COLOR, and every other type, 0 included, gives DEFAULT_COLOR.
     */
    private static int resolveColor(LinkItem itemData) {
        // black when no item is identified
        if (itemData == null) {
            // Opaque black in ARGB.
            return 0xFF000000;
        }

        // the default behavior is to just use the item color
        int itemColor = itemData.getColor();

        // a color of 1 means the color depends on the item type
        if (itemColor == 1) {
            int itemRole = itemData.getType();
            switch (itemRole) {
                case 0:
                    itemColor = EngineSettings.DEFAULT_COLOR;
                    break;

                case 7:
                    itemColor = EngineSettings.SPECIAL_COLOR;
                    break;

                case 4:
                    itemColor = EngineSettings.HIGHLIGHT_COLOR;
                    break;

                default:
                    itemColor = EngineSettings.DEFAULT_COLOR;
                    break;
            }
        }

        // return resolved color value for item
        return itemColor;
    }

    /**
     * Null data gives level 1.
     */
    private static int resolveLevel(LinkItem itemData) {
        if (itemData != null) {
            int role = itemData.getLevel();
            if (role != 1) {
                return role;
            }
        }
        // default level is 1
        return 1;
    }

    /**
     * applies the current theme background and refreshes the item styles of every line.
     **/
    public final void applyTheme() {

        // identify the current skin theme we want to use
        int theme = BrowserEngine.getThemeIndex();

        // update the background used by the view
        this.setBackgroundResource(ThemeResources.FOLDER_BACKGROUNDS[theme]);

        // early out for line views being empty or undefined
        if (this.lineViews == null || this.lineViews.isEmpty()) return;

        // apply additional skin modifications
        Iterator iterator = lineViews.iterator();
        while (iterator.hasNext()) {
            FolderLinkLineView lineView = (FolderLinkLineView) iterator.next();
            lineView.refreshItemStyles();
            lineView.invalidate();
        }
    }
}
