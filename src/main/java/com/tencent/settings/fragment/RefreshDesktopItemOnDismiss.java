/*
 * Dismiss listener that, when its dialog closes, sets the default-desktop item's checked state to
 * the inverse of the stored flag.
 */
package com.tencent.settings.fragment;

import android.content.DialogInterface;

import com.tencent.settings.v2.SettingAreaItemViewV2;

final class RefreshDesktopItemOnDismiss
  implements DialogInterface.OnDismissListener
{
  final SettingMainView mainView;
  final boolean visible;

  RefreshDesktopItemOnDismiss(SettingMainView mainView, boolean visible)
  {
    this.mainView = mainView;
    this.visible = visible;
  }

  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    SettingAreaItemViewV2 desktopItem = this.mainView.findAreaItemByTag((Object) "key_default_desktop");
    // If no item carries the key_default_desktop tag, the dismissal changes nothing.
    // UpdateDesktopItemTask applies the same flag without inverting it.
    if (desktopItem != null)
      desktopItem.setChecked(!this.visible);
  }
}
