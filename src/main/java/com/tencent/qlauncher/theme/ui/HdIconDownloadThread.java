package com.tencent.qlauncher.theme.ui;

import android.content.Context;

/**
 * Loads the theme into the adapter's icon synthesizer before the rows are decoded, so original
 * icons are shown in the theme's shape (IconCompareAdapter.loadHdIcons waits for it).
 */
final class HdIconDownloadThread extends Thread {
    private final IconCompareAdapter adapter;
    private final Context context;
    private final int themeId;

    HdIconDownloadThread(IconCompareAdapter adapter, Context context, int themeId) {
        super("HdIconDownloadThread");
        this.adapter = adapter;
        this.context = context;
        this.themeId = themeId;
    }

    @Override
    public void run() {
        adapter.hdIconCache.applyTheme(context, themeId);
    }
}
