/*
 * Single-method interface taking a Bitmap plus a rectangle given as x, y, width and height.
 */
package com.tencent.smtt.export.interfaces;

import android.graphics.Bitmap;

public abstract interface IQubeBusiness
{
public void getCaptureBitmap(Bitmap bitmap, int x, int y, int width, int height);
}
