/*
 * Declares the callbacks a search view supplies to the search logic: reading the current search
 * word, loading URLs, showing messages, controlling and exposing the wait screen, receiving
 * progress and learning when a clear has finished.
 */
package com.tencent.qlauncher.search;

import com.tencent.qlauncher.search.ui.SearchWaitScreenFrame;

public abstract interface SearchViewCallback
{
  public abstract String getSearchWord();

  public abstract void loadUrl(String url, boolean paramBoolean);

  public abstract void dismissWaitScreen();

  public abstract void notifyProgress(int paramInt, long paramLong);

  public abstract void showMessage(String message);

  public abstract void setWaitVisible(boolean visible);

  public abstract SearchWaitScreenFrame getWaitScreen();

  public abstract void onClearFinished(boolean paramBoolean);
}
