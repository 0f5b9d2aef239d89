/*
 * Sends app info to QubeRemoteService through intents. uploadAppInfoOnce starts the package-name
 * upload only when the network state equals 1 and the stored "appinfo_upload_ok" flag is false,
 * then sets that flag so later calls do nothing. onAppInfoData parses a response byte array into
 * AppInfoRsp. When it holds icon entries, they are copied into AppInfoManager$AppInfoObject items
 * and sent to the same service under a second action.
 */
package com.tencent.remote;

import OPT.AppIconInfo;
import OPT.AppInfoRsp;

import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.remote.wup.request.QubeWupDataFactory;
import com.tencent.settings.SettingsManager;
import com.tencent.yiya.manager.NetworkManager;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

public final class AppInfoManager
{
  public static void uploadAppInfoOnce(Context context)
  {
    if ((NetworkManager.getNetworkState(LauncherApp.getInstance()) == 1) && (!SettingsManager.getInstance().launcherModule.getBoolean("appinfo_upload_ok", false)))
    {
      startUploadPkgNameService(context);
      // The flag is set as soon as startService returns, not when the service finishes, so this
      // method will not start the upload again even if that upload did not complete.
      SettingsManager.getInstance().launcherModule.putBoolean("appinfo_upload_ok", true);
    }
  }

  private static void startUploadPkgNameService(Context context)
  {
    Intent intent = new Intent(context, QubeRemoteService.class);
    intent.setAction("intent.action.upload_appinfo_pkgname");
    context.startService(intent);
  }

  private static void uploadAppIcons(ArrayList<AppIconInfo> appIconInfos)
  {
    ArrayList<AppInfoManager$AppInfoObject> appInfoObjects = toAppInfoObjects(appIconInfos);
    if (appInfoObjects != null)
    {
      Context context = LauncherApp.getInstance();
      Intent intent = new Intent(context, QubeRemoteService.class);
      intent.putExtra("vAppIconInfo", appInfoObjects);
      intent.setAction("intent.action.upload_appinfo_icon");
      context.startService(intent);
    }
  }

  public static void onAppInfoData(int reqId, byte[] data)
  {
    AppInfoRsp appInfoRsp = (AppInfoRsp)QubeWupDataFactory.parseResponseWithName(data, "stAppInfoRsp");
    // A null response, a null list or an empty list all take the fail-log path and start no
    // service.
    if ((appInfoRsp != null) && (appInfoRsp.vAppIconInfo != null) && (!appInfoRsp.vAppIconInfo.isEmpty()))
    {
      QRomLog.i("AppInfoManager", "onDispatchWupEndAppInfoData success");
      uploadAppIcons(appInfoRsp.vAppIconInfo);
      return;
    }
    QRomLog.i("AppInfoManager", "onDispatchWupEndAppInfoData fail");
  }

  /**
   * Returns null rather than an empty list for null or empty input, which is what lets
   * uploadAppIcons skip starting the service. Each entry passes its six fields in constructor
   * order: package, class, title, intent, URI, item type.
   */
  private static ArrayList<AppInfoManager$AppInfoObject> toAppInfoObjects(ArrayList<AppIconInfo> appIconInfos)
  {
    ArrayList<AppInfoManager$AppInfoObject> appInfoObjects;
    if ((appIconInfos != null) && (!appIconInfos.isEmpty()))
    {
      int count = appIconInfos.size();
      appInfoObjects = new ArrayList<AppInfoManager$AppInfoObject>();
      for (int i = 0; i < count; i++)
      {
        AppIconInfo appIconInfo = appIconInfos.get(i);
        appInfoObjects.add(new AppInfoManager$AppInfoObject(appIconInfo.sPackageName, appIconInfo.sClassName, appIconInfo.sTitle, appIconInfo.sIntent, appIconInfo.sURI, appIconInfo.eItemType));
      }
    }
    else
      appInfoObjects = null;
    return appInfoObjects;
  }
}
