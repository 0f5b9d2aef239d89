/*
 * Long-click listener that shows the main view's user info view at the anchor given at
 * construction, not at the view that was pressed.
 */
package com.tencent.settings.fragment;

import android.view.View;

final class ShowViewLongClickListener
  implements View.OnLongClickListener
{
  final SettingMainView mainView;
  final View anchorView;

  ShowViewLongClickListener(SettingMainView mainView, View anchorView)
  {
    this.mainView = mainView;
    this.anchorView = anchorView;
  }

  @Override
  public final boolean onLongClick(View view)
  {
    this.mainView.userInfoView.showAt(this.anchorView);
    // Returning true consumes the long press, so no click follows it.
    return true;
  }
}
