package com.tencent.qlauncher.theme.ui;

/**
 * One row of the icon-compare list: an app of the theme with its original and HD icon.
 */
final class IconCompareItem {
    final IconCompareAdapter adapter;
    long themeId;
    String packageName;
    String className;
    String label;
    String date;
    String iconPath;
    /** True when the app shows its HD icon. */
    boolean hdSelected;

    IconCompareItem(IconCompareAdapter adapter) {
        this.adapter = adapter;
    }
}
