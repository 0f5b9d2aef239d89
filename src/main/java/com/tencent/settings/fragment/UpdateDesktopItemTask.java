/*
 * Runnable that, when run, sets the default-desktop item's checked state to the stored flag.
 */
package com.tencent.settings.fragment;

import com.tencent.settings.v2.SettingAreaItemViewV2;

final class UpdateDesktopItemTask
  implements Runnable
{
  final SettingMainView mainView;
  final boolean visible;

  UpdateDesktopItemTask(SettingMainView mainView, boolean visible)
  {
    this.mainView = mainView;
    // The passed flag decides whether the item is marked.
    this.visible = visible;
  }

  @Override
  public final void run()
  {
    SettingAreaItemViewV2 desktopItem = this.mainView.findAreaItemByTag((Object) "key_default_desktop");
    // When no item has the key_default_desktop tag, the run does nothing.
    // RefreshDesktopItemOnDismiss applies the inverse flag instead.
    if (desktopItem != null)
      desktopItem.setChecked(this.visible);
  }
}
