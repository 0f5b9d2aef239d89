/*
 * Runnable that passes a stored url to QLockHelper's download handling on the main view's context,
 * or shows a network error toast when the url is missing.
 */
package com.tencent.settings.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.qlock.QLockHelper;

final class OpenUrlOrToastTask
  implements Runnable
{
  final SettingMainView mainView;
  final String url;

  OpenUrlOrToastTask(SettingMainView mainView, String url)
  {
    this.mainView = mainView;
    this.url = url;
  }

  @Override
  public final void run()
  {
    // An empty or null url shows a network error toast instead of a download.
    if (TextUtils.isEmpty(this.url))
    {
      Toast.makeText(this.mainView.getContext(), LauncherApp.getInstance().getResources().getString(R.string.settingmainview_network_error), Toast.LENGTH_SHORT).show();
      return;
    }
    // Any non-empty string reaches handleDownloadRequest unchanged, because no format check
    // happens here.
    QLockHelper.handleDownloadRequest(this.mainView.getContext(), this.url);
  }
}
