/*
 * Reports whether a WebView may be forcibly destroyed to save memory.
 */
package com.tencent.smtt.qube.inf;

public abstract interface IMemoryOptimization
{
  public abstract boolean allowForceDestoryWebView();
}
