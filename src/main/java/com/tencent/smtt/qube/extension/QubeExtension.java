/*
 * Drives a native night-mode style: CSS text is passed to native code to create it, and then it is
 * applied to a WebViewCore or disabled. initNightMode, applyLightOrNightMode and disableNightMode
 * post their work to the web-core thread through JNIBridge and return at once. The matching
 * create, apply and disable methods call native code directly on the caller's thread.
 */
package com.tencent.smtt.qube.extension;

import com.tencent.smtt.qube.util.JNIBridge;
import com.tencent.smtt.webkit.WebViewCore;

public class QubeExtension
{
  private int mNativeClass = 0;

  private native void nativeApplyNightModeStyle(WebViewCore core);

  private native void nativeCreateNightModeStyle(String cssText);

  private native void nativeDisableNightModeStyle();

  public void applyLightOrNightMode(final WebViewCore core)
  {
    JNIBridge.runOnWebCoreThread(new Runnable()
    {
      public void run()
      {
        QubeExtension.this.applyNightModeStyle(core);
      }
    });
  }

  public void applyNightModeStyle(WebViewCore core)
  {
    nativeApplyNightModeStyle(core);
  }

  public void createNightModeStyle(String cssText)
  {
    nativeCreateNightModeStyle(cssText);
  }

  public void disableNightMode()
  {
    JNIBridge.runOnWebCoreThread(new Runnable()
    {
      public void run()
      {
        QubeExtension.this.disableNightModeStyle();
      }
    });
  }

  public void disableNightModeStyle()
  {
    nativeDisableNightModeStyle();
  }

  public void initNightMode(final String cssText)
  {
    JNIBridge.runOnWebCoreThread(new Runnable()
    {
      public void run()
      {
        QubeExtension.this.createNightModeStyle(cssText);
      }
    });
  }
}
