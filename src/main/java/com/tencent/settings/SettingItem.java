package com.tencent.settings;

/**
 * One row of a settings fragment page, built into a view by SettingItemViewFactory. Type 0 is a
 * choice row with a check box (one of a group), 1 an on/off row with a check box, 2 a row that
 * opens something. A resource id of -1 or -2 means the row has no such text.
 */
public class SettingItem {
    public final String key;
    public final int type;
    /** Title shown above the row, heading a group of rows. */
    public final int groupTitle;
    public final int title;
    public final int summary;
    public final int background;

    public SettingItem(String key, int type, int groupTitle, int title, int summary, int background) {
        this.key = key;
        this.type = type;
        this.groupTitle = groupTitle;
        this.title = title;
        this.summary = summary;
        this.background = background;
    }

    public SettingItem(String key, int type, int title, int background) {
        this(key, type, -1, title, -1, background);
    }
}
