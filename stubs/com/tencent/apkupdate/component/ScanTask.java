// Stand-in for the maker's app-update SDK: one update check. Reads name, version code and version
// name of each listed package that is installed, asks the update server through ProtocolManager and
// hands the result to the logic handler.
package com.tencent.apkupdate.component;

import OPT.AppInfo4Update;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.apkupdate.logic.UpdateLogicHandler;
import com.tencent.apkupdate.logic.protocol.ProtocolManager;

import java.util.ArrayList;
import java.util.List;

public final class ScanTask implements Runnable {
    private final UpdateLogicHandler handler;
    private final List pkgList;

    public ScanTask(UpdateLogicHandler handler, List pkgList) {
        this.handler = handler;
        this.pkgList = pkgList;
    }

    @Override
    public void run() {
        PackageManager pm = ComponentManager.getInstance().getContext().getPackageManager();
        ArrayList<AppInfo4Update> apps = new ArrayList<AppInfo4Update>();
        if (pkgList != null) {
            for (Object name : pkgList) {
                try {
                    PackageInfo info = pm.getPackageInfo((String) name, 0);
                    AppInfo4Update app = new AppInfo4Update();
                    app.sPkgName = info.packageName;
                    app.iVersionCode = info.versionCode;
                    app.sVersionName = info.versionName == null ? "" : info.versionName;
                    apps.add(app);
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed (any more): nothing to update
                }
            }
        }
        try {
            handler.deliverResult(ProtocolManager.getInstance().checkUpdate(apps), null);
        } catch (Exception e) {
            handler.deliverResult(null, String.valueOf(e));
        }
    }
}
