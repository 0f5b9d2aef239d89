package com.tencent.qlauncher.theme.ui;

/**
 * What IconBitmapLoader decodes for a row: the app's original icon, or with hd set its HD icon.
 */
final class BitmapLoadParams {
    final IconCompareAdapter adapter;
    String packageName;
    String className;
    boolean hd;
    String iconPath;

    BitmapLoadParams(IconCompareAdapter adapter) {
        this.adapter = adapter;
    }
}
