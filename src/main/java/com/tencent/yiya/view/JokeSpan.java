package com.tencent.yiya.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.NetworkManager;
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
      // When the scene is installed, playback stops and a downloading tip is shown. Otherwise
      // settings open. No request is sent either way.
      if (NetworkManager.isSceneInstalled(manager.context))
      {
          manager.getStatistics().report(36);
          manager.getPlayer().stop();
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
