/*
 * Loads the locally installed themes in the background and reports the outcome. doInBackground
 * calls the manager's reloadThemeData(true). onResult then stores 101 or 102 in loadStatus and
 * calls the observer passed to the constructor with callback type 0.
 */
package com.tencent.qlauncher.theme.controller;

import java.lang.ref.WeakReference;

import qrom.component.log.QRomLog;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

final class LocalThemeDataTask extends CompatAsyncTask
{
  final ThemeDataManager manager;
  /**
   * The observer is held weakly, so the task never keeps it alive and skips the callback once it
   * has been collected.
   */
  private WeakReference observerRef = null;

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return loadLocalThemes((Void[]) params);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    onResult((Boolean) result);
  }

  public LocalThemeDataTask(ThemeDataManager manager, ThemeDataObserver observer)
  {
    this.manager = manager;
    this.observerRef = new WeakReference(observer);
  }

  private Boolean loadLocalThemes(Void[] params) {
    return Boolean.valueOf(this.manager.reloadThemeData(true));
  }

  private void onResult(Boolean result) {
    // loadStatus moves from 100 to its final value here: 102 when the load reported true, 101
    // otherwise.
    if (result.booleanValue())
      this.manager.loadStatus = 102;
    else {
      this.manager.loadStatus = 101;
    }
    if (this.observerRef != null) {
      ThemeDataObserver observer = (ThemeDataObserver)this.observerRef.get();
      if (observer != null) {
        observer.onThemeChanged(0, result.booleanValue());
      }
    }
    QRomLog.d("ThemeDataManager", "LocalThemeDataTask End : result = " + result + " themeDataStatus = ");
  }
}
