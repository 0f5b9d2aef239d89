/*
 * Finds installed packages that expose a content provider whose authority ends in
 * ".qlauncher.external.provider", and reads an update-info string from such a provider.
 * getUpdateInfo builds its URI from a package name plus that same suffix, so a name returned by
 * getThirdPartyPackages addresses that package's provider. Both methods catch failures and return
 * an empty result instead of throwing.
 */
package com.tencent.qlauncher.thirdpartycoop;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.utils.ContentProviderHelper;

import java.util.ArrayList;
import java.util.List;

public final class CoopProviderUtil {

    public static final String getUpdateInfo(String packageName) {
        String updateInfo = "";
        Cursor cursor = null;

        try {
            String uri = "content://" + packageName + ".qlauncher.external.provider" + "/" + "qube_app_update_info";
            cursor = ContentProviderHelper.queryProvider(LauncherApp.getInstance(), Uri.parse(uri), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                updateInfo = cursor.getString(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing is wrapped in its own try, so a failure while closing is only printed and
            // does not replace the value already read.
            if(cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return updateInfo;
    }

    /**
     * Returns a raw list of package-name Strings; it is empty when no package qualifies or when
     * both package queries fail.
     */
    public static List getThirdPartyPackages() {
        final List packageList = new ArrayList();
        List<PackageInfo> packages = null;
        try {
            packages = LauncherApp.getInstance().getPackageManager().
                getInstalledPackages(PackageManager.GET_PROVIDERS);

        } catch (Exception e) {
            // After a failed package query, the package manager cache is reset and the query is
            // tried once more, with one count recorded for a successful retry and another for a
            // failed one; if both fail, packages stays null.
            DefaultAppManager.resetPackageManagerCache(LauncherApp.getInstance());
            try {
                packages = LauncherApp.getInstance().getPackageManager().
                getInstalledPackages(PackageManager.GET_PROVIDERS);
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_387");
            } catch (Exception ext) {
                StatManager.recordCount("QLAUNCHER_WIFI_COUNT_388");
            }
        }
        if (packages == null || packages.isEmpty()) return packageList;
        for (PackageInfo info : packages) {
            if (info.providers == null || info.providers.length <= 0) {
                continue;
            }
            for (ProviderInfo p : info.providers) {
                if (p.authority != null && p.authority.endsWith(".qlauncher.external.provider")) {
                    packageList.add(info.packageName);
                    // Stops at the first matching provider, so a package with several matching
                    // authorities is added only once.
                    break;
                }
            }
        }
        return packageList;
    }

}
