/*
 * Draws and drives a SeekBar standing upright. Measuring, sizing and drawing swap width and height
 * and rotate the canvas, so the stock horizontal bar renders turned a quarter turn. onTouchEvent
 * works out progress from the touch height itself and reports to a listener kept in this class.
 * setProgress and touch moves share lastProgress, so onProgressChanged fires only when the value
 * changes.
 */
package com.tencent.qube.engine.video;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar
{
	private OnSeekBarChangeListener changeListener;
	
	private int lastProgress = 0;

	public VerticalSeekBar(Context context)
	{
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs)
	{
 		super(context, attrs);
 	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle)
	{
 		super(context, attrs, defStyle);
 	}

	@Override
	protected void onDraw(Canvas c)
	{
		// Rotating by -90 degrees turns the bar's start to the bottom, and shifting by the height
		// brings the drawing back into the view's area, so progress grows upward.
		c.rotate(-90);
		c.translate(-getHeight(),0);

		super.onDraw(c);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The specs are passed swapped so SeekBar measures itself as a horizontal bar whose length
		// is this view's height, and the result is then swapped back.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
 		// SeekBar lays out its track and thumb for the swapped size, matching the rotated canvas.
 		super.onSizeChanged(h, w, oldh, oldw);
 	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// A disabled bar ignores the touch and returns false; otherwise every event is consumed.
		if(!isEnabled())
		{
			return false;
		}

		switch (event.getAction())
		{

			case MotionEvent.ACTION_UP:
			{
				// 鼠标弹起，认为是拖动的结束
				if(changeListener != null)
				{
					changeListener.onStopTrackingTouch(this);
				}

				setPressed(false);
				setSelected(false);
				break;
			}
			case MotionEvent.ACTION_DOWN:
			{
				// 鼠标按下，认为是拖动的开始
				if(changeListener != null)
				{
					changeListener.onStartTrackingTouch(this);
				}
				setPressed(true);
				setSelected(true);
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				// 鼠标移动，计算进度
				super.onTouchEvent(event);

				// Progress from the touch height: the top of the bar is the maximum.
				int progress = getMax() - (int) (getMax()*event.getY()/getHeight());

				// Touches above the bar give more than max and touches below it give less than 0,
				// hence the clamps: with max 100 and height 400, y 100 gives 75, and y -40 gives
				// 110, clamped to 100.
				if(progress < 0)
				{
					progress = 0;
				}

				if(progress > getMax())
				{
					progress = getMax();
				}

				// 设置当前进度
				setProgress(progress);

				// setProgress has already recorded and reported a new value, so the listener is
				// told once per change.
				if(progress != lastProgress)
				{
					lastProgress = progress;

					if(changeListener != null)
					{
						changeListener.onProgressChanged(this, progress, true);
					}
				}


				// Re-runs sizing so the thumb is placed for the new progress in the rotated
				// layout.
				onSizeChanged(getWidth(),getHeight(),0,0);
				setPressed(true);
				setSelected(true);
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			{
				// 鼠标有可能弹起取消
				super.onTouchEvent(event);
				setPressed(false);
				setSelected(false);
				break;
			}
		}

		return true;
	}

	@Override
	public void setOnSeekBarChangeListener( OnSeekBarChangeListener listener)
	{
		// Kept here rather than passed to SeekBar, so only the calls made in this class reach the
		// listener.
		changeListener = listener;
	}

	@Override
	public synchronized void setProgress(int progress)
	{
		super.setProgress(progress);
 		onSizeChanged(getWidth(), getHeight(), 0, 0);

		// 重复设置为同一进度不响应事件
		if(progress != lastProgress)
		{
			lastProgress = progress;

			if(changeListener != null)
			{
				// Changes set from code are also reported with fromUser true.
				changeListener.onProgressChanged(this, progress, true);
			}
		}
 	}
}
