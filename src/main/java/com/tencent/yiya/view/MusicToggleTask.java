/*
 * Runnable that flips the music view's expanded state, then passes the view's expanded value, read
 * after that call, to the listener if one is set.
 */
package com.tencent.yiya.view;

final class MusicToggleTask
  implements Runnable
{
  final YiyaMusicView musicView;
  
  MusicToggleTask(YiyaMusicView paramYiyaMusicView)
  {
    musicView = paramYiyaMusicView;
  }
  
  public final void run()
  {
    YiyaMusicView.access$1000(musicView, !musicView.expanded, true);
    if (musicView.musicListener != null) {
      musicView.musicListener.onMusicToggled(musicView.expanded);
    }
  }
}
