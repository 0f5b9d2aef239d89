/*
 * Runnable that hides the music view. It first clears the current item view, then, only if the
 * view is visible, stops playback, lyrics and animation, tells the listener, and hides the view.
 */
package com.tencent.yiya.view;

final class MusicHideTask
  implements Runnable
{
  final YiyaMusicView musicView;
  
  MusicHideTask(YiyaMusicView paramYiyaMusicView)
  {
    musicView = paramYiyaMusicView;
  }
  
  public final void run()
  {
    YiyaMusicView.access$1200(musicView, false);
    musicView.currentItemView = null;
    if (musicView.getVisibility() == 0)
    {
      musicView.stopPlayback();
      musicView.hideLyrics();
      musicView.stopAnimation();
      if (musicView.musicListener != null) {
        musicView.musicListener.onMusicHidden();
      }
      musicView.setVisibility(8);
      musicView.animationHelper.finish();
    }
  }
}
