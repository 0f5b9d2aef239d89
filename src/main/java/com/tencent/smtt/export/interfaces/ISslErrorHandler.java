/*
 * Handler letting the receiver of an SSL error either cancel or proceed.
 */
package com.tencent.smtt.export.interfaces;

public  interface ISslErrorHandler {
  public abstract void cancel();

  public abstract void proceed();
}
