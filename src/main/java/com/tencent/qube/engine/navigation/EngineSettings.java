package com.tencent.qube.engine.navigation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.tencent.qlauncher.R;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.smtt.navigation.NavigationItem;

/**
 * Sizes, colours and drawables of the start page's folders and links (sizes in px, from the
 * screen density; colours and drawables of the day or night theme), and the favourites folder on
 * top of the page.
 */
public final class EngineSettings {
    private EngineSettings() {
    }

    /** The favourites block; set by the start page's data before the page is built. */
    public static NavigationItem favoriteFolder;

    // line and item sizes
    public static int LINE_HEIGHT;
    public static int FAVORITE_LINE_HEIGHT;
    public static int LINE_TOP_MARGIN;
    public static int ITEM_SPACING;
    public static int ITEM_INDENT;
    public static int TILE_WIDTH;
    public static int TILE_HEIGHT;
    public static int SEPARATOR_HEIGHT;
    public static int SEPARATOR_TILE_HEIGHT;
    public static int SEPARATOR_INSET;
    // header arrow icon: position and size in the item, gap to the text
    public static int ICON_LEFT;
    public static int ICON_TOP;
    public static int ICON_WIDTH;
    public static int ICON_HEIGHT;
    public static int ARROW_MARGIN;
    // favourites letter icon: text size, colour, padding, gap to the label
    public static int TEXT_SIZE;
    public static int TEXT_COLOR;
    public static int TEXT_PADDING_X;
    public static int TEXT_PADDING_Y;
    public static int ICON_MARGIN;
    // page layout, for scrolling to a folder
    public static int topPadding;
    public static int favoriteHeight;
    public static int linksMargin;
    public static int folderTitleHeight;

    // colours of the theme
    public static int DEFAULT_COLOR;
    public static int HIGHLIGHT_COLOR;
    public static int SPECIAL_COLOR;
    public static int ITEM_TEXT_COLOR;
    public static int ITEM_DESC_COLOR;

    // drawables of the theme
    public static Drawable ICON_RES;
    public static Drawable ITEM_BACKGROUND;
    public static Drawable TILE_DRAWABLE;
    public static Drawable SEPARATOR_DRAWABLE;
    public static Drawable BOTTOM_BACKGROUND;

    private static boolean initialized;

    /** Sizes once, then the theme's colours and drawables. */
    public static synchronized void initialize(Context context) {
        if (!initialized) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float density = dm.density;
            LINE_HEIGHT = (int) (44 * density);
            FAVORITE_LINE_HEIGHT = (int) (80 * density);
            LINE_TOP_MARGIN = (int) (8 * density);
            ITEM_SPACING = (int) (8 * density);
            ITEM_INDENT = (int) (12 * density);
            TILE_WIDTH = 0;
            TILE_HEIGHT = Math.max(1, (int) density);
            SEPARATOR_HEIGHT = Math.max(1, (int) density);
            SEPARATOR_TILE_HEIGHT = Math.max(1, (int) (2 * density));
            SEPARATOR_INSET = Math.max(1, (int) density);
            ICON_LEFT = 0;
            ICON_TOP = 0;
            ICON_WIDTH = (int) (6 * density);
            ICON_HEIGHT = (int) (10 * density);
            ARROW_MARGIN = (int) (6 * density);
            TEXT_SIZE = (int) (20 * dm.scaledDensity);
            TEXT_PADDING_X = (int) (14 * density);
            TEXT_PADDING_Y = (int) (8 * density);
            ICON_MARGIN = (int) (4 * density);
            topPadding = (int) (8 * density);
            linksMargin = (int) (8 * density);
            initialized = true;
        }
        prepareFolders(context);
        reload(context);
    }

    /** Colours and drawables of the current theme (0 day, 1 night). */
    public static synchronized void reload(Context context) {
        boolean night = BrowserEngine.getThemeIndex() != 0;
        DEFAULT_COLOR = night ? 0xFF8A8A8A : 0xFF333333;
        HIGHLIGHT_COLOR = night ? 0xFF3D6E99 : 0xFF1E88E5;
        SPECIAL_COLOR = night ? 0xFF996633 : 0xFFFB8C00;
        ITEM_TEXT_COLOR = DEFAULT_COLOR;
        ITEM_DESC_COLOR = night ? 0xFF666666 : 0xFF888888;
        TEXT_COLOR = 0xFFFFFFFF;
        ICON_RES = context.getResources().getDrawable(R.drawable.base_tab_list_line_arrow);
        ITEM_BACKGROUND = new ColorDrawable(night ? 0xFF2A2A2A : 0xFFF5F5F5);
        TILE_DRAWABLE = new ColorDrawable(night ? 0xFF333333 : 0xFFE0E0E0);
        SEPARATOR_DRAWABLE = new ColorDrawable(night ? 0xFF333333 : 0xFFE0E0E0);
        BOTTOM_BACKGROUND = new ColorDrawable(night ? 0xFF3A3A3A : 0xFFD0D0D0);
    }

    /** Folder sizes: the title line and the favourites block above the folders. */
    public static synchronized void prepareFolders(Context context) {
        folderTitleHeight = LINE_HEIGHT;
        int lines = favoriteFolder != null && favoriteFolder.getLinkGroups() != null
                ? favoriteFolder.getLinkGroups().size() : 0;
        favoriteHeight = lines == 0 ? 0 : lines * FAVORITE_LINE_HEIGHT + (lines - 1) * LINE_TOP_MARGIN;
    }
}
