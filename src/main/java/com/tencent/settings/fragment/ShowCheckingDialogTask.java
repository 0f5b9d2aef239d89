/*
 * Runnable that shows the root-access checking dialog and stores it in the main view's shared
 * settingsHelper field, so that DismissDialogTask can close it later.
 */
package com.tencent.settings.fragment;

import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

final class ShowCheckingDialogTask
  implements Runnable
{
  final SettingMainView mainView;

  ShowCheckingDialogTask(SettingMainView mainView)
  {
    this.mainView = mainView;
  }

  @Override
  public final void run()
  {
    // The dialog is built only while the field is null, and ClearDialogOnDismiss sets it back to
    // null on every dismissal. So the first run after a dismissal builds a fresh dialog, while
    // repeated runs before that reuse the one showing.
    if (this.mainView.settingsHelper == null)
    {
      this.mainView.settingsHelper = QubeAlertDialogV2.create(this.mainView.getContext(), 32);
      this.mainView.settingsHelper.setContentLayout(R.layout.launcher_process_dialog);
      ((TextView)this.mainView.settingsHelper.findViewById(R.id.launcher_loading_text)).setText(R.string.guide_checking_root_access);
      ImageView loadingImage = (ImageView)this.mainView.settingsHelper.findViewById(R.id.launcher_loading_anim);
      if (loadingImage != null)
        loadingImage.startAnimation(AnimationUtils.loadAnimation(LauncherApp.getInstance(), R.anim.launcher_loading));
      // Without this listener the field would keep pointing at a dismissed dialog, and that old
      // dialog would be shown again.
      this.mainView.settingsHelper.setDismissListener(new ClearDialogOnDismiss(this));
      this.mainView.settingsHelper.setCanceledOnTouchOutside(false);
    }
    this.mainView.settingsHelper.show();
  }
}
