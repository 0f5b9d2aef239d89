/*
 * Click handler for the icon-compare screen that branches on the activity's updateState: 0 closes
 * the screen with its animation, 1 shows the preview, and any other value tries to start the HD
 * icon download.
 */
package com.tencent.qlauncher.theme.ui;

import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.search.util.SearchUtils;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.yiya.manager.NetworkManager;

final class IconCompareClickListener implements View.OnClickListener
{
  final IconCompareActivity activity;

  IconCompareClickListener(IconCompareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.activity.updateState == 0) {
      this.activity.finishWithAnimation();
    } else if (this.activity.updateState == 1) {
      this.activity.showPreview();
    } else {
      // Checks run in this order and the first failing one ends the click with feedback: no SD
      // card, then isQubeEnabled returning false, then a network type other than 1, which asks
      // through a dialog; the download starts only when all pass.
      if (!QubeFileUtil.isSdCardMounted())
      {
        this.activity.showToast(R.string.download_app_icon_no_sdcard);
      }
      else if (!SearchUtils.isQubeEnabled())
      {
        this.activity.showToast(R.string.theme_download_network_error_msg);
      }
      else if (NetworkManager.getNetworkType(this.activity) != 1)
      {
        this.activity.showNetworkDialog();
      }
      else
      {
        this.activity.startHdIconDownload();
      }
    }
  }
}
