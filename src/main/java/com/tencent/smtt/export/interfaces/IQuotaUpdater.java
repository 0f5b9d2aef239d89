/*
 * Callback that receives a new quota as a long value.
 */
package com.tencent.smtt.export.interfaces;

public interface IQuotaUpdater {
  public abstract void updateQuota(long quota);
}
