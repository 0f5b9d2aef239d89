/*
 * Read-only history list: its size, the current index and item, and the item at a given index.
 */
package com.tencent.smtt.export.interfaces;

public  interface IX5WebBackForwardList
{
  public abstract int getCurrentIndex();

  public abstract IX5WebHistoryItem getCurrentItem();

  public abstract IX5WebHistoryItem getItemAtIndex(int index);

  public abstract int getSize();
}
