package com.tencent.qlauncher.db;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.model.AppDownloadInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * The operation items of channel "10000": the app store entry that the first layout shows as a
 * download item until the store is installed.
 */
final class ChannelItem extends ArrayList {

    ChannelItem(Map channelMap) {
        String title = LauncherApp.getInstance().getString(R.string.edit_add_app_store);
        add(new AppDownloadInfo("10000", title, "com.tencent.qrom.tms.store",
                "com.tencent.assistant.activity.SplashActivity", title, null));
    }
}
