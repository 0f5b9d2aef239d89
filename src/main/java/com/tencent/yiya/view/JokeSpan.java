package com.tencent.yiya.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.TtsManager;
import com.tencent.yiya.manager.YiyaManager;

public final class JokeSpan
  extends ActionSpan
{
  public JokeSpan(YiyaManager paramYiyaManager, String paramString)
  {
    super(paramYiyaManager, paramString);
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (handleClick(paramView))
    {
      ((TextView)paramView).setText(text);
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
