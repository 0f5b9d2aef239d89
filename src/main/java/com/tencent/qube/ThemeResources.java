package com.tencent.qube;

import com.tencent.qlauncher.R;

/**
 * Resource ids of the browser's two skins. Every table is indexed by the theme index
 * (BrowserEngine.getThemeIndex() or the screen's day_night_mode extra): 0 day, 1 night.
 */
public final class ThemeResources {
    private ThemeResources() {
    }

    private static final int DAY_BG = R.color.webhub_item_default_bg_color;
    private static final int NIGHT_BG = R.color.webhub_item_default_night_bg_color;
    private static final int DAY_BAR = R.drawable.browser_urlmenu_headbar_bg;
    private static final int DAY_TEXT = R.color.webview_loading_textColor;
    private static final int NIGHT_TEXT = R.color.download_tab_disfocus_textColor;

    // page backgrounds
    public static final int[] rootBackground = { DAY_BG, NIGHT_BG };
    public static final int[] panelBackgroundIds = { R.drawable.browser_base_popup_menu_bg, NIGHT_BG };
    public static final int[] panelBackgrounds = panelBackgroundIds;
    public static final int[] START_PAGE_BACKGROUNDS = { R.color.browser_window_default_bgcolor, NIGHT_BG };
    public static final int[] FOLDER_BACKGROUNDS = rootBackground;
    public static final int[] LINKS_BACKGROUNDS = rootBackground;

    // bars
    public static final int[] titleBarBackground = { DAY_BAR, NIGHT_BG };
    public static final int[] tabBackground = titleBarBackground;
    public static final int[] bottomBarBackground = titleBarBackground;
    public static final int[] clearBarBackground = titleBarBackground;
    public static final int[] footerBackgrounds = titleBarBackground;
    public static final int[] headerBackgroundIds = titleBarBackground;
    public static final int[] TITLE_BACKGROUNDS = titleBarBackground;
    public static final int[] indicatorBackground = { R.drawable.browser_urlmenu_progress_bar,
            R.drawable.browser_urlmenu_progress_bar };
    public static final int[] progressBarIds = indicatorBackground;
    public static final int[] skinBackgrounds = { R.drawable.browser_base_item_light_color_selector_bg,
            R.drawable.browser_base_popup_item_bg };

    // items and inputs
    public static final int[] itemBackgroundIds = { R.drawable.browser_base_item_light_color_selector_bg,
            R.drawable.browser_base_popup_item_bg };
    public static final int[] itemBackgrounds = itemBackgroundIds;
    public static final int[] checkBoxBackgroundIds = { R.drawable.launcher_dialog_v2_checkbox_btn,
            R.drawable.launcher_dialog_v2_checkbox_btn };
    public static final int[] editBackground = { R.drawable.browser_urlmenu_textfield, R.drawable.browser_urlmenu_textfield };
    public static final int[] renameEditBackground = editBackground;
    public static final int[] urlInputBackgroundIds = editBackground;
    public static final int[] matchListBackgroundIds = rootBackground;
    public static final int[] folderArrowBackground = { R.drawable.base_tab_list_line_arrow, R.drawable.base_tab_list_line_arrow };
    public static final int[] ICON_BACKGROUNDS = { R.drawable.browser_bookmark_item, R.drawable.browser_bookmark_item };
    public static final int[] ARROW_EXPANDED = { R.drawable.browser_history_expand_up, R.drawable.browser_history_expand_up };
    public static final int[] ARROW_COLLAPSED = { R.drawable.browser_history_expand_down,
            R.drawable.browser_history_expand_down };
    public static final int[] emptyIcon = { R.drawable.browser_bookmark_none, R.drawable.browser_bookmark_none };

    // dividers
    public static final int[] dividerIds = { R.drawable.browser_base_line_divider, R.drawable.base_tab_list_line_horizon };
    public static final int[] dividerBackground = dividerIds;
    public static final int[] dividerBackgrounds = dividerIds;
    public static final int[] listDivider = dividerIds;
    public static final int[] listDividers = dividerIds;
    public static final int[] tabDividerBackground = { R.drawable.browser_menu_vertical_divider,
            R.drawable.browser_menu_vertical_divider };
    public static final int[] SEPARATOR_BACKGROUNDS = dividerIds;

    // text colours (colour state lists or plain colours)
    public static final int[] textColorIds = { DAY_TEXT, NIGHT_TEXT };
    public static final int[] textColors = textColorIds;
    public static final int[] urlTextColorIds = { R.color.url_input_title_color, NIGHT_TEXT };
    public static final int[] TITLE_TEXT_COLORS = textColorIds;
    public static final int[] DESC_TEXT_COLORS = { R.color.v2_setting_area_item_description_color, NIGHT_TEXT };
    public static final int[] iconColorIds = { R.color.base_tab_title_color, NIGHT_TEXT };
    public static final int[] iconColors = iconColorIds;
    public static final int[] tabTextColor = { R.color.base_tab_title_color, R.color.base_tab_title_color };
    public static final int[] buttonTextColors = tabTextColor;
    public static final int[] clearTextColor = tabTextColor;
    public static final int[] emptyTextColors = DESC_TEXT_COLORS;
    public static final int[] emptyTextColor = DESC_TEXT_COLORS;
}
