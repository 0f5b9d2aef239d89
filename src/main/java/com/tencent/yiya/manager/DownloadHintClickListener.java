package com.tencent.yiya.manager;

import android.view.View;

import com.tencent.yiya.CustomDialog2;

/**
 * Handles the OK button of the hint that the voice resource can be downloaded in the settings.
 */
final class DownloadHintClickListener
implements View.OnClickListener
{
  final TtsManager outer;
  final CustomDialog2 hintDialog;

  DownloadHintClickListener(TtsManager ttsManager, CustomDialog2 dialog)
  {
    this.outer = ttsManager;
    this.hintDialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.outer.dismissDialog();
  }
}
