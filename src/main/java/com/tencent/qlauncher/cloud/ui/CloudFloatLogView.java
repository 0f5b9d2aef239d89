/*
 * A draggable log panel added as a window through WindowManager. onTouchEvent tracks raw screen
 * coordinates, starts a drag once movement passes the touch slop, and moves the window through
 * moveWindow. Each log line gets a 12-hour clock stamp from getTimeStamp and is posted to a
 * Handler as a LogAppendTask. Tapping the text view clears logBuffer and lineCount and then logs a
 * notice.
 */
package com.tencent.qlauncher.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CloudFloatLogView extends LinearLayout implements View.OnClickListener {

	private WindowManager windowManager;
	private static CloudFloatLogView instance;
	TextView logInfoView;
	StringBuffer logBuffer = new StringBuffer();
	
	private int lastRawX;
	private int lastRawY;
	
	/**
	 * 0 until the current gesture has moved past touchSlop, then 1; only in state 1 do MOVE events
	 * move the window.
	 */
	private int touchState = 0;
	private int touchSlop = 0;
	
	int lineCount;
	
	private Calendar calendar;
	
	private SimpleDateFormat timeFormat;
	
	public CloudFloatLogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		
		calendar = java.util.Calendar.getInstance();
		timeFormat = new SimpleDateFormat("hh:mm:ss");
	}

	public static void log(String text) {
	}
	
	public final void close() {
		// Needs the view to have been added through windowManager; it also drops the static
		// instance reference.
		windowManager.removeView(this);
		instance = null;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		logInfoView = (TextView)this.findViewById(R.id.cloud_float_log_info);
		logInfoView.setOnClickListener(this);
		// The text view gets two listeners: this view for clicks and a LogTouchListener that wraps
		// this view.
		logInfoView.setOnTouchListener(new LogTouchListener(this));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int action = e.getAction();
		float y = e.getRawY();
		float x = e.getRawX();
		
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			lastRawX = (int) x;
			lastRawY = (int) y;
			touchState = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) e.getRawX() - lastRawX;
			int deltaY = (int) e.getRawY() - lastRawY;
			// Trimming the slop stops the window from jumping. Example: with touchSlop 8 and a
			// first move of 20 px down, deltaY becomes 12, so motion counts from where the slop
			// was crossed.
			if ((touchState == 0 && Math.abs(y - lastRawY) > touchSlop) 
					|| Math.abs(x - lastRawX) > touchSlop) {
				//避免跳动
				deltaY = deltaY > 0 ? deltaY - touchSlop : deltaY + touchSlop;
				deltaX = deltaX > 0 ? deltaX - touchSlop : deltaX + touchSlop;
				touchState = 1;
			}
			
			if (touchState == 1) {
				// Resetting the last position after each applied move makes the next delta cover
				// only the motion since this event.
				lastRawX = (int) x;
				lastRawY = (int) y;
				moveWindow(deltaX, deltaY);
			}
			
			break;
		}
		return true;
	}
	
	private void moveWindow(int deltaX, int deltaY) {
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
		// x is subtracted while y is added, so the x offset grows as the finger moves left, and y
		// follows the finger.
		params.x -= deltaX;
		params.y += deltaY;
		// When the view has no parent, only the params object changes and no layout update is
		// sent.
		if (getParent() != null)
			windowManager.updateViewLayout(this, params);
	}

	private void postLog(String text) {
		text = getTimeStamp() + " : " + text;
		synchronized (logBuffer) {
			// Only the posting happens under the lock; the append itself runs later on the
			// handler's thread.
			handler.post(new LogAppendTask(this, text));
		}
	}
	
	int pendingWrites = 0;
	
	long lastLogTime = 0l;
	
	long lastPostTime = 0l;
	
	/**
	 * Built during construction, so it posts to the looper of the thread that created the view.
	 */
	private Handler handler = new Handler();
	
	
	private String getTimeStamp() {
		calendar.setTimeInMillis(System.currentTimeMillis());
		return timeFormat.format(calendar.getTime());
	}

	@Override
	public void onClick(View v) {
		// The buffer is emptied before the notice is posted, so the notice is logged after the
		// clear.
		logBuffer.delete(0, logBuffer.length());
		lineCount = 0;
		postLog("已清除历史日志.");
	}

}
