/*
 * Callback told when a history item is added or removed, or when the current index changes.
 */
package com.tencent.smtt.export.interfaces;

public  interface IX5WebBackForwardListClient {
  public abstract void onIndexChanged(IX5WebHistoryItem item, int index);

  public abstract void onNewHistoryItem(IX5WebHistoryItem item);

  public abstract void onRemoveHistoryItem(IX5WebHistoryItem item);
}
