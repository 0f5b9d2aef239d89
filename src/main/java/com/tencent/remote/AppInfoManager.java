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
  /**
   * Starts the package-name upload at most once per install: only when the upload state is 1 and
   * "appinfo_upload_ok" is still false. The flag is written as soon as the service start is
   * requested, not when the server answers, so a failed request is never retried.
   */
  public static void uploadAppInfoOnce(Context paramContext)
  {
    if ((NetworkManager.getNetworkState(LauncherApp.getInstance()) == 1) && (!SettingsManager.getInstance().launcherModule.getBoolean("appinfo_upload_ok", false)))
    {
      startUploadPkgNameService(paramContext);
      SettingsManager.getInstance().launcherModule.putBoolean("appinfo_upload_ok", true);
    }
  }

  private static void startUploadPkgNameService(Context paramContext)
  {
    Intent localIntent = new Intent(paramContext, QubeRemoteService.class);
    localIntent.setAction("intent.action.upload_appinfo_pkgname");
    paramContext.startService(localIntent);
  }

  private static void uploadAppIcons(ArrayList<AppIconInfo> paramArrayList)
  {
    // The service reads this list back with getParcelableArrayListExtra under the same
    // "vAppIconInfo" key, so the key and element type must stay in step.
    ArrayList<AppInfoManager$AppInfoObject> localAppInfoObjects = toAppInfoObjects(paramArrayList);
    if (localAppInfoObjects != null)
    {
      Context localContext = LauncherApp.getInstance();
      Intent localIntent = new Intent(localContext, QubeRemoteService.class);
      localIntent.putExtra("vAppIconInfo", localAppInfoObjects);
      localIntent.setAction("intent.action.upload_appinfo_icon");
      localContext.startService(localIntent);
    }
  }

  /**
   * A reply that cannot be parsed, or that carries no icon entries, is only logged and starts no
   * upload.
   */
  public static void onAppInfoData(int paramInt, byte[] paramArrayOfByte)
  {
    AppInfoRsp localAppInfoRsp = (AppInfoRsp)QubeWupDataFactory.parseResponseWithName(paramArrayOfByte, "stAppInfoRsp");
    if ((localAppInfoRsp != null) && (localAppInfoRsp.vAppIconInfo != null) && (!localAppInfoRsp.vAppIconInfo.isEmpty()))
    {
      QRomLog.i("AppInfoManager", "onDispatchWupEndAppInfoData success");
      uploadAppIcons(localAppInfoRsp.vAppIconInfo);
      return;
    }
    QRomLog.i("AppInfoManager", "onDispatchWupEndAppInfoData fail");
  }

  /**
   * Returns null for a null or empty list, which makes uploadAppIcons skip the service start.
   * Otherwise it copies each entry's fields in order, one object per entry.
   */
  private static ArrayList<AppInfoManager$AppInfoObject> toAppInfoObjects(ArrayList<AppIconInfo> paramArrayList)
  {
    ArrayList<AppInfoManager$AppInfoObject> localArrayList;
    if ((paramArrayList != null) && (!paramArrayList.isEmpty()))
    {
      int j = paramArrayList.size();
      localArrayList = new ArrayList<AppInfoManager$AppInfoObject>();
      for (int i = 0; i < j; i++)
      {
        AppIconInfo localAppIconInfo = paramArrayList.get(i);
        localArrayList.add(new AppInfoManager$AppInfoObject(localAppIconInfo.sPackageName, localAppIconInfo.sClassName, localAppIconInfo.sTitle, localAppIconInfo.sIntent, localAppIconInfo.sURI, localAppIconInfo.eItemType));
      }
    }
    else
      localArrayList = null;
    return localArrayList;
  }
}
