/*
 * Inflates a hand image inside a frame and animates it between two GuideRect areas. The
 * constructor picks start and target points from which rect is highlighted and from reverse, and
 * sets the per-step move to a fifteenth of the distance. It then posts the first message to a
 * HandGuideHandler. That handler calls onFinished() for each step, which moves the frame and
 * reposts until the target is passed, then hands off to the move-down and finish messages.
 * setStopped(true) ends the chain at the next message that checks it.
 */
package com.tencent.qlauncher.resolver;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;

/**
 * 手形指引动画
 *
 */
public final class HandGuideView extends LinearLayout {
	/** 用于处理手移动动画的Hanlder */
	Handler handler;
	
	private View rootView;
	
	/** 手指帧外框 */
	private FrameLayout handFrame;
	
	/** 手指按压动画View */
	ImageView handImage;
	
	/** 保存当前手指图像坐标 */
	int deltaX = 0;
	int deltaY = 0;
	int stepX = 0;
	int stepY = 0;
	int currentX = 0;
	int currentY = 0;
	/** 起点坐标 */
	private int startX;
	private int startY;
	/** 终点坐标 */
	private int targetX;
	private int targetY;
	
	/** 是否是手指向顶部移动的过程 */
	boolean movingForward;
	
	/** 动画是否停止 */
	private boolean stopped = false;
	
	/** 是否是逆向手指移动 */
	private boolean reverse = false;
	
	/** 动画播放完成的回调 */
	GuideAnimationListener listener;

	/**
	 * 创建手指图像显示View
	 */
	public HandGuideView(Context context, GuideRect rect1, GuideRect rect2, boolean reverse)
	{
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		
		this.reverse = reverse;
		
		rootView = inflater.inflate(R.layout.launcher_resolver_hand_guide, null);
		handFrame = (FrameLayout) rootView.findViewById(R.id.launcher_resolver_hand_fl);
		handImage = (ImageView) rootView.findViewById(R.id.launcher_resolver_hand_light_iv);
		
		if (rect1.highlighted)
		{
			movingForward = true;
			if (reverse) {
				// In reverse mode no target is set, but the constructor posts MOVE_DOWN instead of
				// START_MOVING, so no move steps run and the hand only presses at this point.
				startX = rect2.left + 1 * (rect2.right - rect2.left) / 3; // 动画原点
				startY = rect2.top + 1 * (rect2.bottom - rect2.top) / 4; // 动画原点
			
				handFrame.setX(startX);
				handFrame.setY(startY);
			}
			else
			{
				// The hand moves from the centre of rect1 to the centre of rect2.
				startX = rect1.left + 1 * (rect1.right - rect1.left) / 2; // 动画原点
				startY = rect1.top + 1 * (rect1.bottom - rect1.top) / 2; // 动画原点
				
				handFrame.setX(startX);
				handFrame.setY(startY);
				
				targetX = rect2.left + 1 * (rect2.right - rect2.left) / 2; // 动画终点
				targetY = rect2.top + 1 * (rect2.bottom - rect2.top) / 2; // 动画终点
			}
		}
		else
		{
			movingForward = false;
			
			// The hand starts just inside rect2's top-left corner and moves to the centre of
			// rect1.
			startX = rect2.left + 20;
			startY = rect2.top + 10;
			
			handFrame.setX(startX);
			handFrame.setY(startY);
			
			targetX = rect1.left + 1 * (rect1.right - rect1.left) / 2; // 动画终点
			targetY = rect1.top + 1 * (rect1.bottom - rect1.top) / 2; // 动画终点
		}

		LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams
		        (LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		
		deltaX = targetX - startX;
		deltaY = targetY - startY;
		currentX = startX;
		currentY = startY;

		// 单次动画要走距离的1/15
		if (Math.abs(deltaX) > 10) {
			stepX = deltaX / 15;
		}
		
		if (Math.abs(deltaY) > 10) {
			stepY = deltaY / 15;
		}
		
		addView(rootView, frameParams);

		handler = new HandGuideHandler(this);
		
		if (reverse) {
			handler.sendEmptyMessageDelayed(HandGuideHandler.HANDLER_MOVE_DOWN, 500);
		} else {
			handler.sendEmptyMessageDelayed(HandGuideHandler.HANDLER_START_MOVING, 500);
		}
	}
	
	/**
	 * 动画进行一次，并按计算出的下次移动位置，更新手的图片View位置
	 */
	public final void onFinished()
	{
		currentX += stepX;
		currentY += stepY;
		
		if (movingForward)
		{
			// Y decides when the move ends, or X when there is no vertical step.
			if (stepY != 0 ? currentY <= targetY : stepX != 0 && (targetX - currentX) * stepX >= 0)
			{
				// 准备移动图像坐标，产生动画
				
				handFrame.setX(currentX);
				handFrame.setY(currentY);
				
				// The 40 ms delay between steps sets the speed, so 15 steps take about 600 ms.
				handler.sendEmptyMessageDelayed(HandGuideHandler.HANDLER_MOVING, 40);
			}
			else {
				handler.sendEmptyMessage(HandGuideHandler.HANDLER_MOVE_DOWN);
			}
		}
		else if (stepY != 0 ? currentY >= targetY : stepX != 0 && (targetX - currentX) * stepX >= 0)
		{
			
			handFrame.setX(currentX);
			handFrame.setY(currentY);
			
			handler.sendEmptyMessageDelayed(HandGuideHandler.HANDLER_MOVING, 40);
		}
		else {
			handler.sendEmptyMessage(HandGuideHandler.HANDLER_MOVE_DOWN);
		}
	}
	
	/**
	 * @param listener the listener to set
	 */
	public final void setListener(GuideAnimationListener listener) {
		this.listener = listener;
	}
	
	/**
	 * @return the stopped
	 */
	public final boolean isStopped() {
		return stopped;
	}

	/**
	 * @param stopped the stopped to set
	 */
	public final void setStopped(boolean stopped) {
		this.stopped = stopped;
	}
}
