/*
 * Span for an app link: on a passing click it launches the app if the package is installed,
 * otherwise it queues a download of the text URL in the shared download manager. Unlike
 * ActionSpan, it sends no request and removes no views.
 */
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
  private String fileName;
  private String packageName;
  
  /**
   * downloadUrl becomes text, which is used below as the download URL.
   */
  public DownloadAppSpan(YiyaManager yiyaManager, String downloadUrl, String title, String fileName, String packageName)
  {
    super(yiyaManager, downloadUrl);
    this.title = title;
    this.fileName = fileName;
    this.packageName = packageName;
  }
  
  public final void onClick(View widget)
  {
    if (handleClick(widget))
    {
      // The install state is checked by package name on each click, so once the app is installed
      // the same span launches it instead of downloading.
      if (NetworkManager.isAppInstalled(manager.context, packageName)) {
        try
        {
          Intent launchIntent = PackageManagerUtils.getLaunchIntent(packageName);
          // A null launch intent is ignored without notice, and a failure to start the activity is
          // only logged.
          if (launchIntent != null)
          {
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
            // context.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            manager.context.startActivity(launchIntent);
          }
        }
        catch (Exception exception)
        {
          QRomLog.e(getClass().getName(), exception);
        }
      }
      else
      {
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setUrl(text);
        downloadTask.setTitle(title);
        downloadTask.setFileName(fileName);
        // The task is added without starting on its own and is saved into the app's download
        // directory.
        downloadTask.setAutoStart(false);
        downloadTask.setFolder(QubeFileUtil.getDownloadDir().getAbsolutePath());
        QRomDownloadManager.getInstance(LauncherApp.getInstance()).addNewTask(downloadTask);
      }
    }
  }
}
