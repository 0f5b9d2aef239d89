package com.tencent.qlauncher.thirdpartycoop;

/**
 * Launch entries of the partner stores the default layout places ({package, class}; a null class
 * stands for every entry of the package). Their icons show what the partner's provider reports.
 */
public final class CoopLaunchEntries {

    public static final String[][] entries = {
        { "com.tencent.android.qqdownloader", null },
        { "com.tencent.qrom.tms.appstore", "com.tencent.assistant.activity.SplashActivity" },
        { "com.tencent.qrom.tms.store", "com.tencent.assistant.activity.SplashActivity" }
    };
}
