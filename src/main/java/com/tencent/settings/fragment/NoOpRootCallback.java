/*
 * Root command listener that ignores the outcome, discarding both the executed flag and any output
 * lines.
 */
package com.tencent.settings.fragment;

import com.tencent.root.RootCommandListener;

final class NoOpRootCallback
  implements RootCommandListener
{
  final SettingMainView mainView;

  NoOpRootCallback(SettingMainView mainView)
  {
    this.mainView = mainView;
  }

  @Override
  public final void onRootResult(boolean executed, String... lines)
  {
  }
}
