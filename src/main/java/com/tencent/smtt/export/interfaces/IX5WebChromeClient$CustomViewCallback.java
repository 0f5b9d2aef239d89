/*
 * Callback handed to either onShowCustomView overload; onCustomViewHidden reports that the custom
 * view is gone.
 */
package com.tencent.smtt.export.interfaces;

public abstract interface IX5WebChromeClient$CustomViewCallback
{
  public abstract void onCustomViewHidden();
}
