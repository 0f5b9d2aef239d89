package com.tencent.yiya.manager;

import android.view.View;

/**
 * Handles the download-now button of the download reminder: the reminder closes and the voice
 * resource download starts.
 */
final class TtsDownloadConfirmClickListener
implements View.OnClickListener
{
  final TtsManager outer;

  TtsDownloadConfirmClickListener(TtsManager ttsManager)
  {
    this.outer = ttsManager;
  }

  @Override
  public final void onClick(View view)
  {
    this.outer.dismissDialog();
    this.outer.downloadResource();
  }
}
