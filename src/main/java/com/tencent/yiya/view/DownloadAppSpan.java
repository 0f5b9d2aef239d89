package com.tencent.yiya.view;

import android.content.Intent;
import android.view.View;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.yiya.manager.NetworkManager;
import com.tencent.yiya.manager.YiyaManager;

import qrom.component.download.DownloadTask;
import qrom.component.download.QRomDownloadManager;
import qrom.component.log.QRomLog;

public final class DownloadAppSpan
  extends ActionSpan
{
  private String title;
  private String url;
  private String packageName;
  
  /**
   * paramString1 becomes text, which is used below as the download URL. paramString3 (url) is used
   * as the file name.
   */
  public DownloadAppSpan(YiyaManager paramYiyaManager, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    super(paramYiyaManager, paramString1);
    title = paramString2;
    url = paramString3;
    packageName = paramString4;
  }
  
  public final void onClick(View paramView)
  {
    if (handleClick(paramView))
    {
      if (NetworkManager.isAppInstalled(manager.context, packageName)) {
        try
        {
          Intent localIntent = PackageManagerUtils.getLaunchIntent(packageName);
          if (localIntent != null)
          {
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
            // context.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            manager.context.startActivity(localIntent);
          }
        }
        catch (Exception localException)
        {
          // Launch failures are only logged, and no download is started in their place.
          QRomLog.e(getClass().getName(), localException);
        }
      }
      else
      {
        DownloadTask localDownloadInfo = new DownloadTask();
        localDownloadInfo.setUrl(text);
        localDownloadInfo.setTitle(title);
        localDownloadInfo.setFileName(url);
        // The task is queued but not started automatically.
        localDownloadInfo.setAutoStart(false);
        localDownloadInfo.setFolder(QubeFileUtil.getDownloadDir().getAbsolutePath());
        QRomDownloadManager.getInstance(LauncherApp.getInstance()).addNewTask(localDownloadInfo);
      }
    }
  }
}
