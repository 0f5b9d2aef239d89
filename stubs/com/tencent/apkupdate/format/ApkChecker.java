// Stand-in for the maker's app-update SDK: checks that an APK file is the package and version it
// should be. 0 when it is, 1 when the file is missing or no package, 2 another package, 3 another
// version code.
package com.tencent.apkupdate.format;

import android.content.pm.PackageInfo;

import com.tencent.apkupdate.component.ComponentManager;

import java.io.File;

public final class ApkChecker {
    private ApkChecker() {
    }

    public static int check(String apkPath, String pkgName, String versionCode) {
        if (apkPath == null || !new File(apkPath).isFile()) {
            return 1;
        }
        PackageInfo info = ComponentManager.getInstance().getContext().getPackageManager()
                .getPackageArchiveInfo(apkPath, 0);
        if (info == null) {
            return 1;
        }
        if (pkgName != null && !pkgName.equals(info.packageName)) {
            return 2;
        }
        if (versionCode != null && !versionCode.equals(String.valueOf(info.versionCode))) {
            return 3;
        }
        return 0;
    }
}
