/*
 * A SeekBar that lets a drag start only when the press lands near the thumb. thumbTouched records
 * whether the down hit the thumb; moves and the release are passed to SeekBar only then, and the
 * release resets the flag.
 */
package com.tencent.qube.engine.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class SelfSeekBar  extends SeekBar{
	
	private boolean thumbTouched = false;
	 
	public SelfSeekBar(Context context) {
		super(context);
	}
	public SelfSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SelfSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean retVal = true;
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// A down off the thumb is not passed on but still returns true, so the rest of the
			// gesture is ignored and its release returns false.
			if (isTouchOnThumb(event))
			{
				thumbTouched = true;
				retVal =  super.onTouchEvent(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (thumbTouched)
				retVal =  super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_UP:
			if (thumbTouched)
				retVal =  super.onTouchEvent(event);
			else
				retVal =  false;
			thumbTouched = false;
			break;
		}
		return retVal;
	}
	private boolean isTouchOnThumb(MotionEvent event)
	{
		int ThumbW = 90;
		int barW = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
		int thumbLeft = (int)(event.getX());
		// The thumb's x is the progress scaled to the view width, and a touch within 90 px either
		// side counts: with width 600 and progress 50 of 100, x strictly between 210 and 390 is
		// accepted.
		int progress = this.getProgress()*(this.getRight() - this.getLeft())/this.getMax();
		if(thumbLeft>(progress - ThumbW) && thumbLeft<(progress + ThumbW))
		{
			Log.d("SelfSeekBar", "touchThumb return true");
			return true;
		}
		else
		{
			Log.d("SelfSeekBar", "touchThumb return false");
			return false;
		}
	}
}
