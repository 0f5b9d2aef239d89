/*
 * A self-reposting animation step for the volume view, run every 180 ms while the view's mode is 2
 * or 3. In mode 2 it advances a counter and sets phase 1 once the counter leaves the range 1 to 3.
 * In mode 3 it moves the level one step toward the target, clamped to 1 to 5, and redraws only on
 * a change. Any other mode stops the loop.
 */
package com.tencent.yiya.view;

/** <br> 功能简述:
 * 音量动画效果Task
 */
final class VolumeAnimationTask implements Runnable {
	final YiyaVolumeAnimationView view;
	
	VolumeAnimationTask(YiyaVolumeAnimationView animatView) {
		view = animatView;
	}
	@Override
	public final void run() {
		switch(view.mode) {
		case 2:
			view.count++;
		  if(view.count>3||view.count<=0) {
		   view.setPhase(1);
		  } 
		  
		  view.invalidate();
		  break;
		  
		 case 3:
		  int original = view.level;
		  if(view.level< view.targetLevel) {
		   view.level = view.level + 1;
		  } else if (view.level> view.targetLevel) {
		   view.level = view.level - 1;
		  }
		  if (view.level<=0) {
		   view.level = 1;
		  } else if (view.level>5) {
		   view.level = 5;
		  }
		  
		  // 音量级别没有变化时不重绘，但继续刷新
		  if (original == view.level && original != 0) break;
		  view.invalidate();
		  break;
		  
		 default:
		  return;
		}
		view.postDelayed(this, 180);
	}
}
