package com.tencent.yiya.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.TtsManager;
import com.tencent.yiya.manager.YiyaManager;

public final class JokeSpan
  extends ActionSpan
{
  public JokeSpan(YiyaManager yiyaManager, String spanText)
  {
    super(yiyaManager, spanText);
  }
  
  @Override
  public final void onClick(View widget)
  {
    if (handleClick(widget))
    {
      ((TextView)widget).setText(text);
      // While the speech resource downloads, reading stops and a downloading tip is shown.
      // Otherwise settings (where it is downloaded) open. No request is sent either way.
      if (TtsManager.isDownloadRunning(manager.context))
      {
          manager.getStatistics().recordEvent(36);
          manager.getTtsManager().stopSpeaking();
          String tip = manager.context.getResources().getString(R.string.yiya_download_tts_joke_scene_downloading);
          manager.getViewController().showSpeakMessage(tip, tip);
      }
      else
      {
          openSettings();
      }
    }
  }
}
