/*
 * Adds horizontal-fling seeking and tap-to-toggle to the HTML5 video controls. The controls' root
 * view passes touches to a GestureDetector. onDown resets the gesture, onScroll marks it
 * horizontal (state 3) when sideways movement dominates, and onFling then moves seekTarget2 by 30
 * seconds and posts message 1 to seekHandler. seekTarget2 is clamped to [0, duration], and
 * seekable is cleared when the target was cut at the end.
 */
package com.tencent.qube.engine.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class H5GestureMediaController extends H5MediaController implements GestureDetector.OnGestureListener, View.OnTouchListener {
	private int screenWidth;
	private int screenHeight;
	protected GestureDetector gestureDetector;
	protected int verticalThreshold = 20;
	protected int horizontalThreshold = 20;
	// -1 means no pending seek
	int seekTarget2 = -1;
	static boolean seekable = true;
	private long lastEventTime = -1;
	private int gestureState = -1;
	private Handler seekHandler = new SeekHandler(this);
	
	public H5GestureMediaController(Context context) {
        super(context);
    }
    
    public H5GestureMediaController(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }
    
    /**
     * Called from the superclass constructor, before this class's field initializers run, so
     * fields assigned here must not have initializers or they would be overwritten.
     */
    @Override
    protected final void init() {
    	WindowManager manager = (WindowManager)getContext().getSystemService("window");
    	this.screenWidth = manager.getDefaultDisplay().getWidth();
    	this.screenHeight = manager.getDefaultDisplay().getHeight();
    	this.gestureDetector = new GestureDetector(this);
    	super.init();
	}
    
    @Override
	protected final View buildControlsLayout(){
    	View root = super.buildControlsLayout();
    	root.setOnTouchListener(this);
		// Long-clickable makes the view consume ACTION_DOWN even though onDown returns false, so
		// MOVE and UP events keep arriving for scroll and fling detection.
		root.setLongClickable(true);
    	return root;
    }
    
    @Override
	public boolean onDown(MotionEvent e) {
		Log.d("H5GestureMediaController", "onDown");
		this.seekTarget2 = -1;
		this.gestureState = 0;
		return false;
	}
    
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.d("H5GestureMediaController", "onFling e1.getX()=" + e1.getX() + " e1.getY()=" + e1.getY() + " e2.getX()=" + e2.getX()
				+ " e2.getY()=" + e2.getY());

		// The first qualifying fling of a gesture seeds the target from the current position; e.g.
		// at 60000 ms a rightward fling gives 90000 and a leftward one 30000.
		if (this.gestureState == 3 && this.seekTarget2 == -1
				&& Math.abs(e1.getX() - e2.getX()) > this.horizontalThreshold) {
			this.seekTarget2 = playerControl.getCurrentPosition();
		}
		if ((e1.getX() - e2.getX()) > this.horizontalThreshold && this.gestureState == 3) {
			//快退
			this.seekTarget2 -= 30000;
			updateVolumeIcon();
			// Removing any queued message first leaves at most one seek message pending.
			this.seekHandler.removeMessages(1);
			this.seekHandler.sendEmptyMessage(1);
		} else if ((e2.getX() - e1.getX()) > this.horizontalThreshold && this.gestureState == 3) {
			//快进
			this.seekTarget2 += 30000;
			updateVolumeIcon();
			this.seekHandler.removeMessages(1);
			this.seekHandler.sendEmptyMessage(1);
		} else {
			// vertical flings are not handled
			if ((e2.getY() - e1.getY()) > this.verticalThreshold) {
			} else if (((e1.getY() - e2.getY()) > this.verticalThreshold)) {
			}
		}
		return false;
	}

    @Override
	public void onLongPress(MotionEvent e) {
		Log.d("H5GestureMediaController", "onLongPress");
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// While the state is still 0, a scroll whose total horizontal distance from the down point
		// exceeds its vertical distance marks the gesture horizontal, which onFling requires.
		if (this.gestureState == 0
				&& Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
			this.gestureState = 3;
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		Log.d("H5GestureMediaController", "onShowPress");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.d("H5GestureMediaController", "onSingleTapUp");
		if (!isShowing()) {
			showDefault();
		} else {
			hide();
		}
		return false;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.d("H5GestureMediaController", "onTouch: " + event.getAction());
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// This check runs before gestureDetector handles this UP event, so a fling detected on
			// the same UP has not yet updated seekTarget2.
			if (this.seekTarget2 != -1) {
				Message msg = this.seekHandler.obtainMessage(1);
				this.seekHandler.sendMessageDelayed(msg, 200);
			}
		}
		return this.gestureDetector.onTouchEvent(event);
	}
	
	private void updateVolumeIcon() {
		// E.g. with duration 80000 a target of 90000 becomes 80000 and seekable goes false; -20000
		// becomes 0 and seekable stays true.
		seekable = true;
		if (seekTarget2 < 0) {
			seekTarget2 = 0;
		} else if (seekTarget2 > playerControl.getDuration()) {
			seekTarget2 = playerControl.getDuration();
			seekable = false;
		}
		
	}
}
