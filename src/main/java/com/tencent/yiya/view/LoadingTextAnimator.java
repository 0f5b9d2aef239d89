/*
 * Runnable that animates the music view's loading text by cycling through four frames with zero to
 * three dots, reposting itself every 400 ms until it is removed from the view's queue.
 */
package com.tencent.yiya.view;

final class LoadingTextAnimator
  implements Runnable
{
  final YiyaMusicView musicView;
  int frameIndex;
  
  LoadingTextAnimator(YiyaMusicView musicView)
  {
    this.musicView = musicView;
    frameIndex = 0;
  }
  
  static int resetFrameIndex(LoadingTextAnimator animator, int value)
  {
    animator.frameIndex = 0;
    return 0;
  }
  
  public final void run()
  {
    switch (frameIndex % 4)
    {
      case 0: 
        musicView.loadingText.setText("加载中，请稍等      ");
        break;
      case 1: 
        musicView.loadingText.setText("加载中，请稍等 .    ");
        break;
      case 2: 
        musicView.loadingText.setText("加载中，请稍等 . .  ");
        break;
      case 3: 
        musicView.loadingText.setText("加载中，请稍等 . . .");
    }
    // frameIndex keeps growing while the modulo 4 above picks the frame; for example, index 5
    // shows one dot.
    frameIndex += 1;
    musicView.postDelayed(this, 400L);
  }
}
