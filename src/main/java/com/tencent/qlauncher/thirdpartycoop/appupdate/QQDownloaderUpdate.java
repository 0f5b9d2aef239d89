package com.tencent.qlauncher.thirdpartycoop.appupdate;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.thirdpartycoop.partner.CoopEntry;
import com.tencent.qlauncher.utils.ContentProviderHelper;

/**
 * The app store partner: it broadcasts when its count of app updates changes and publishes the
 * count through its launcher provider; the launcher shows the count on the store's icon.
 */
public final class QQDownloaderUpdate {

    private static final String PROVIDER_SUFFIX = ".qlauncher.external.provider";

    public static final CoopEntry[] providers = {
        new CoopEntry("com.tencent.qlauncher.external.APP_UPDATE_ACTION",
                "com.tencent.android.qqdownloader",
                "content://com.tencent.android.qqdownloader" + PROVIDER_SUFFIX + "/qube_app_update_info")
    };

    /**
     * A store package counts as supported when it is one of the partners and offers the launcher
     * provider.
     */
    public static boolean isSupportedQQDownloader(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        for (int i = 0; i < providers.length; i++) {
            if (packageName.equals(providers[i].packageName)) {
                PackageManager pm = LauncherApp.getInstance().getPackageManager();
                return pm.resolveContentProvider(packageName + PROVIDER_SUFFIX, 0) != null;
            }
        }
        return false;
    }

    public static boolean hasSupportedQQDownloader() {
        for (int i = 0; i < providers.length; i++) {
            if (isSupportedQQDownloader(providers[i].packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the count the partner publishes at stateUri (first row, second column); 0 when there
     * is none or it is not a number.
     */
    public static int parseState(String stateUri) {
        Cursor cursor = null;
        try {
            cursor = ContentProviderHelper.queryProvider(LauncherApp.getInstance(), Uri.parse(stateUri),
                    null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return Integer.parseInt(cursor.getString(1).trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }
}
