/*
 * Runnable that brings the layout's position into view, jumping there when
 * LauncherApp.sLessHoneycomb is set and otherwise smooth-scrolling it to the top; a negative
 * position does nothing.
 */
package com.tencent.yiya.view;

import com.tencent.qlauncher.LauncherApp;

final class VideoListScrollTask
  implements Runnable
{
  final YiyaVideoListLayout layout;
  
  VideoListScrollTask(YiyaVideoListLayout listLayout)
  {
    layout = listLayout;
  }
  
  public final void run()
  {
    if (layout.position >= 0) {
      if (LauncherApp.sLessHoneycomb) {
        layout.listView.setSelection(layout.position);
      } else {
        layout.listView.smoothScrollToPositionFromTop(layout.position, 0);
      }
    }
  }
}
