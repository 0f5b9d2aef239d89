/*
 * Forces a full reload of list 0 and empties list 1 of the manager's cache. Beforehand it marks
 * loadStatus 100 and updateStatus -1, notifying observers of both types. The background step
 * rebuilds without pushing data to ThemeWupManager. Afterward it fires onDataChanged, sets 102 and
 * 202, and notifies both types with the result.
 */
package com.tencent.qlauncher.theme.controller;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

final class ReloadThemeTask extends CompatAsyncTask
{
  final ThemeDataManager manager;

  ReloadThemeTask(ThemeDataManager manager)
  {
    this.manager = manager;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return reloadThemes((Void[]) params);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    notifyReloadDone((Boolean) result);
  }

  @Override
  protected final void onPreExecute()
  {
    this.manager.loadStatus = 100;
    this.manager.notifyThemeChanged(0, true);
    this.manager.updateStatus = -1;
    this.manager.notifyThemeChanged(1, true);
  }

  private Boolean reloadThemes(Void[] params)
  {
    this.manager.cache.clearPending(1);
    return Boolean.valueOf(this.manager.reloadThemeData(false));
  }

  private void notifyReloadDone(Boolean reloaded) {
    this.manager.notifyDataChanged();
    this.manager.loadStatus = 102;
    this.manager.notifyThemeChanged(0, reloaded.booleanValue());
    this.manager.updateStatus = 202;
    this.manager.notifyThemeChanged(1, reloaded.booleanValue());
  }
}
