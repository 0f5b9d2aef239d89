package com.tencent.qlauncher.thirdpartycoop.mm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qlauncher.utils.ContentProviderHelper;

/**
 * The messenger partner (package com.tencent.mm): it declares what it supports as meta-data of its
 * launcher provider, sends ACTION_EXT_NOTIFY when unread counts change and answers the launcher
 * through that provider.
 */
public final class WeChatUtil {

    private static final String PACKAGE_NAME = "com.tencent.mm";
    private static final String AUTHORITY = PACKAGE_NAME + ".qlauncher.external.provider";

    /** Set by registerApp: the partner needs a moment before the first counts are readable. */
    private static volatile boolean refreshPending = false;

    /**
     * Tells the partner that this launcher wants its notifications.
     */
    public static void registerApp(Context context) {
        if (context.getPackageManager().resolveContentProvider(AUTHORITY, 0) == null) {
            return;
        }
        Intent intent = new Intent("com.tencent.mm.ext.ACTION_EXT_REGISTER");
        intent.setPackage(PACKAGE_NAME);
        intent.putExtra("PACKAGE", context.getPackageName());
        context.sendBroadcast(intent);
        refreshPending = true;
    }

    /**
     * True once after registerApp.
     */
    public static boolean consumeRefreshFlag(Context context) {
        boolean pending = refreshPending;
        refreshPending = false;
        return pending;
    }

    public static boolean hasFeature(Context context, String feature) {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(AUTHORITY, PackageManager.GET_META_DATA);
        return info != null && info.metaData != null && info.metaData.getBoolean(feature, false);
    }

    /**
     * Asks the partner for its batch of group shortcuts; false when it does not answer.
     */
    public static boolean hasBatchShortcut(Context context) {
        Cursor cursor = null;
        try {
            cursor = ContentProviderHelper.queryProvider(context,
                    Uri.parse("content://" + AUTHORITY + "/qube_batch_shortcut"), null, null, null, null);
            return cursor != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
