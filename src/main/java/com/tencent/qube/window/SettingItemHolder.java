package com.tencent.qube.window;

/** One row of the browser settings window: its key, title, summary (0 none) and whether it has a switch. */
final class SettingItemHolder {
    final QubeSettingWindow window;
    String key;
    int titleRes;
    int summaryRes;
    int checkable;

    SettingItemHolder(QubeSettingWindow window) {
        this.window = window;
    }
}
