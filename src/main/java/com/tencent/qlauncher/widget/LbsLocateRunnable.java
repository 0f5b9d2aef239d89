/*
 * Runs on the owner's worker thread to begin device location. It resets the owner's retry counter,
 * builds a locator whose settings depend on isChineseLocale(), registers the owner as its listener
 * and starts it. If starting throws, the UI handler gets message 1 carrying false.
 */
package com.tencent.qlauncher.widget;

import android.os.Message;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.channel.ChannelBranchManager;

import qrom.component.log.QRomLog;

final class LbsLocateRunnable
  implements Runnable
{
  final WeatherWidgetManager owner;

  LbsLocateRunnable(WeatherWidgetManager owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    QRomLog.trace("WeatherWidgetManager", "开始LBS定位");
    try
    {
      this.owner.locateRetryCount = 0;
      if (ChannelBranchManager.isChineseLocale())
        this.owner.locator = new com.tencent.yiya.YiyaLocator(0, 1, 3, 4);
      else
        this.owner.locator = new com.tencent.yiya.YiyaLocator(1, 1, 0, 1);
      this.owner.locator.addListener(this.owner);
      this.owner.locator.start(LauncherApp.getInstance());
    }
    catch (Exception e)
    {
      QRomLog.trace("WeatherWidgetManager", "LBS定位失败...");
      // Message 1 with false makes handleMessage report a failed locate to the listener.
      Message msg = this.owner.uiHandler.obtainMessage(1);
      msg.obj = Boolean.valueOf(false);
      this.owner.uiHandler.sendMessage(msg);
      e.printStackTrace();
    }
  }
}
