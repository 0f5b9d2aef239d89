/*
 * Interface of page operations: magnified bitmap capture, read-mode preparation and checks,
 * pausing and resuming active DOM objects, plugin long presses, whole-page snapshots and a
 * load-timing hook.
 */
package com.tencent.smtt.export.interfaces;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.os.Bundle;

public abstract interface IX5Business
{
  /**
   * The region is given as x, y, width and height with a scale, and bUseScreenCoord selects how
   * those coordinates are read.
   */
  public abstract void captureMagnifierBitmap(int x, int y, int width, int height, float scale, boolean bUseScreenCoord, Path clipPath);

  public abstract void checkX5ReadModeAvailable();

  public abstract void onPauseActiveDomObject();

  public abstract boolean onLongPressForPlugin(Bundle bundle);
  public abstract void onResumeActiveDomObject();

  public abstract void prepareX5ReadPageData();

  /**
   * Returns the snapshot Bitmap directly, taking the Bitmap.Config to use.
   */
  public abstract Bitmap snapshotWholePageSynchronously(Bitmap.Config config);

  public abstract void startCallingLoadUrlInJava(double time);
  }
