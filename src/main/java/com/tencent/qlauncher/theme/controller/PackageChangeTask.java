/*
 * Runs one theme package event on a background thread. It maps the stored action to the manager's
 * handlePackageAdded, handlePackageRemoved or handlePackageChanged with the stored theme id. Any
 * other action does nothing, and the task returns null because the manager's handlers report
 * through its own message handler.
 */
package com.tencent.qlauncher.theme.controller;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

final class PackageChangeTask extends CompatAsyncTask
{
  final ThemeDataManager manager;
  final String action;
  final int themeId;

  PackageChangeTask(ThemeDataManager manager, String action, int themeId)
  {
    this.manager = manager;
    this.action = action;
    this.themeId = themeId;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return dispatchEvent((Void[]) params);
  }

  private Void dispatchEvent(Void[] params) {
    if ("android.intent.action.PACKAGE_ADDED".equals(this.action))
      this.manager.handlePackageAdded(this.themeId);
    else if ("android.intent.action.PACKAGE_REMOVED".equals(this.action))
      this.manager.handlePackageRemoved(this.themeId);
    else if ("android.intent.action.PACKAGE_CHANGED".equals(this.action)) {
      this.manager.handlePackageChanged(this.themeId);
    }
    return null;
  }
}
