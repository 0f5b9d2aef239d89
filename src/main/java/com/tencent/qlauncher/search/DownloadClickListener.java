/*
 * Routes clicks on the download prompt to the activity. The close image dismisses the prompt, the
 * download button calls downloadApp, and clicks on any other view are ignored.
 */
package com.tencent.qlauncher.search;

import android.view.View;

import com.tencent.qlauncher.R;

final class DownloadClickListener
  implements View.OnClickListener
{
  final SearchWebviewActivity activity;

  DownloadClickListener(SearchWebviewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.downqb_closeimg:
      activity.closeDownloadPrompt();
      break;
    case R.id.downqb_downbtn:
      activity.downloadApp();
      break;
    default:
      break;
    }
  }
}
