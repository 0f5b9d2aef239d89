/*
 * Draws the lock screen and turns touches into one of two gestures: dragging the whole view
 * upward, or steering a ball inside an unlock ring that appears when a touch lands in a left or
 * right edge strip. onInterceptTouchEvent decides on the down whether to show the ring and when a
 * vertical drag begins, and onTouchEvent then either moves the ball or scrolls the layout. On
 * release, a far or fast upward drag is flung off screen by the Scroller through computeScroll.
 * Otherwise a BounceScroller, stepped by handler message 1000, brings the scroll back to zero.
 * onScrollChanged reports progress to the listener and stops the service at full height, while a
 * ring gesture past moveRadius calls performUnlock.
 */
package com.tencent.qlauncher.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.compatibility.view.ViewHelper;
import com.tencent.qlauncher.deviceconfig.ActivityType;
import com.tencent.qlauncher.deviceconfig.DeviceConfig;
import com.tencent.qlauncher.engine.statistics.StatManager;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.utils.QubeLog;

public class LockScreenLayout extends RelativeLayout implements Handler.Callback {
	private ImageView dimenLayer;
	private View batteryView;
	private VelocityTracker velocityTracker;
	private Scroller scroller;
	private BounceScroller bounceAnimation;
	private Drawable background;
	private UnlockRingLayout unlockRing;
	/**
	 * Filled by BounceScroller.computeOffset with the x and y scroll of the current bounce step;
	 * handleMessage scrolls to it.
	 */
	private int scrollOutput[];
	private Handler handler;
	private boolean dragging;
	private boolean ringShowing;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;
	/**
	 * Signed dy of the first move of a drag, positive while the finger goes up. A move in the
	 * opposite direction replaces it, and on release only a value of zero or more allows a fling
	 * out.
	 */
	private int dragOffset;
	private int screenWidth;
	private int screenHeight;
	private int ringWidth;
	private int edgeWidth;
	private int moveRadius;
	/**
	 * -1 means no pointer is tracked; moves are ignored in onInterceptTouchEvent until a down sets
	 * it.
	 */
	private int activePointerId = -1;
	private int startX;
	private int startY;
	private int lastX;
	private int lastY;
	/**
	 * Posted 680 ms after the ball is released inside the radius, and removed on the next down
	 * before a new ring can be shown.
	 */
	private Runnable ringResetTask = new HideRingTask(this);
	LockScreenListener listener;
	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

	/**
	 * Returns a deceleration opposite in sign to distance, so -2d/a in the fling duration is
	 * positive; distance 600 gives -2000 and -2*600/-2000 = 0.6.
	 */
	private static float getFlingAccel(int distance) {
		if (distance > 0)
			return -2000.0F;
		return 2000.0F;
	}

	/**
	 * Scales the offset from the down point to length moveRadius, keeping its direction, so the
	 * ball stops on the ring's edge. Example: start (100, 500), touch (160, 580), moveRadius 50
	 * gives distance 100, factor 0.5 and result (130, 540). The distance is truncated to an int
	 * before dividing.
	 */
	private Point projectOntoRadius(int newX, int newY) {
		Point point = new Point();
		float distance = (int) (Math.hypot(newX - this.startX, newY - this.startY));
		int finalX = (int) (moveRadius / distance * (newX - this.startX) + this.startX);
		int finalY = (int) (moveRadius / distance * (newY - this.startY) + this.startY);
		point.x = finalX;
		point.y = finalY;
		return point;
	}

	private void showRingAt(int x, int y) {
		// The ring appears only for a touch within edgeWidth of the left or right edge and more
		// than twice edgeWidth from the top and bottom. Any other touch leaves ringShowing false,
		// so the caller treats the touch as a drag.
		if ((x < edgeWidth || x > (this.screenWidth - edgeWidth)) && ((y > edgeWidth * 2) && (y < this.screenHeight - edgeWidth * 2))) {
			hideUnlockRing();
			this.unlockRing = (UnlockRingLayout) LayoutInflater.from(getContext()).inflate(R.layout.lockscreen_unlock_ring, null);
			LayoutParams rlp = new LayoutParams(ringWidth, ringWidth);
			// Margins of position minus half the ring width centre the ring on the touch, measured
			// from the nearer half of the screen. For example, ringWidth 200 and touch (10, 300)
			// in the upper half give left margin -90 and top margin 200.
			int half = ringWidth / 2;
			if (x < edgeWidth) {
				// Side 0 is left and 1 is right; performUnlock reads it to choose what to launch.
				this.unlockRing.setSide(0);
				rlp.addRule(9);
				if (y < screenHeight / 2) {
					rlp.addRule(10);
					rlp.setMargins(x - half, y - half, 0, 0);
				} else {
					rlp.addRule(12);
					rlp.setMargins(x - half, 0, 0, screenHeight - y - half);
				}
			} else {
				this.unlockRing.setSide(1);
				rlp.addRule(11);
				if (y < screenHeight / 2) {
					rlp.addRule(10);
					rlp.setMargins(0, y - half, screenWidth - x - half, 0);
				} else {
					rlp.addRule(12);
					rlp.setMargins(0, 0, screenWidth - x - half, screenHeight - y - half);
				}
			}
			dimenLayer.setVisibility(View.VISIBLE);
			addView(this.unlockRing, rlp);
			this.unlockRing.requestFocus();
			// Platforms flagged sLessHoneycomb hide the battery view, others fade it to 0.3 alpha;
			// hideUnlockRing restores either.
			if (LauncherApp.sLessHoneycomb) {
				batteryView.setVisibility(View.GONE);
			} else {
				ViewHelper.setAlpha(batteryView, 0.3f);
			}
			this.ringShowing = true;
		}
	}

	private void handlePointerUp(MotionEvent event) {
		// Index of the pointer that is leaving, taken from the action's pointer-index bits.
		int actionIndex = (event.getAction() & 0xFF00) >> 8;
		if (event.getPointerId(actionIndex) == this.activePointerId) {
			// When the tracked pointer lifts, tracking moves to whichever of pointers 0 and 1
			// stays, and velocity is cleared.
			int index = (actionIndex == 0 ? 1 : 0);
			this.lastY = (int) event.getY(index);
			this.activePointerId = event.getPointerId(index);
			if (this.velocityTracker != null) {
				this.velocityTracker.clear();
			}
		}
	}

	private void performUnlock() {
		// The overlay window is removed before the launch runnables are posted.
		listener.removeLockOverlay();
		int i = this.unlockRing.getSide();
		DeviceConfig cfg = DeviceConfig.getInstance();
		AppShortcut launchItem = null;
		// A left-side ring launches the configured phone activity, a right-side one the camera;
		// any other side leaves launchItem null.
		if (i == 0) {// 用户是从左边划解锁
			StatManager.getInstance().logKey(2);
			launchItem = cfg.getActivity(ActivityType.PHONE);
		} else if (i == 1) {// 用户是从右边划解锁
			StatManager.getInstance().logKey(1);
			launchItem = cfg.getActivity(ActivityType.CAMERA);
		}
		this.handler.postDelayed(new UnlockRunnable(this, launchItem), 0);
		// FinishUnlockRunnable follows 300 ms after the launch runnable, which is posted with no
		// delay.
		this.handler.postDelayed(new FinishUnlockRunnable(this), 300);
	}

	private void initMetrics() {
		// Without this onDraw would not run, and the background drawable would never be painted.
		setWillNotDraw(false);
		this.handler = new Handler(this);
		this.scroller = new Scroller(getContext());
		ViewConfiguration vc = ViewConfiguration.get(getContext());
		this.touchSlop = vc.getScaledTouchSlop();
		this.minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		this.maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		this.scrollOutput = new int[2];
		int max = DisplayHelper.getInstance().getScreenWidth();
		int min = DisplayHelper.getInstance().getScreenHeight();
		// The smaller display dimension is used as the width and the larger, minus the status bar,
		// as the height, so both describe a portrait screen whatever the current orientation.
		this.screenWidth = Math.min(max, min);
		// the status bar is not part of the usable height
		this.screenHeight = Math.max(max, min) - DisplayHelper.getInstance().getStatusBarHeight();
		this.edgeWidth = this.getResources().getDimensionPixelSize(R.dimen.lock_screen_unlock_edge_width);
		this.ringWidth = this.getResources().getDimensionPixelSize(R.dimen.lock_screen_unlock_ring_layout_width);
		this.moveRadius = this.getResources().getDimensionPixelSize(R.dimen.lock_screen_unlock_move_radius);
	}

	/**
	 * Yields an empty tracker, obtaining one if none exists.
	 */
	private void resetVelocityTracker() {
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
			return;
		}
		this.velocityTracker.clear();
	}

	private void ensureVelocityTracker() {
		if (this.velocityTracker == null)
			this.velocityTracker = VelocityTracker.obtain();
	}

	/**
	 * After this, code that adds movements must first call ensureVelocityTracker or
	 * resetVelocityTracker.
	 */
	private void recycleVelocityTracker() {
		if (this.velocityTracker != null) {
			this.velocityTracker.recycle();
			this.velocityTracker = null;
		}
	}

	private void resetTouchState() {
		this.dragging = false;
		this.dragOffset = 0;
		this.activePointerId = -1;
		recycleVelocityTracker();
	}

	private void startBounceBack() {
		int scrollX = getScrollX();
		int scrollY = getScrollY();
		// A bounce still running is cancelled before the new one replaces it.
		if ((this.bounceAnimation != null) && (!this.bounceAnimation.hasEnded()))
			this.bounceAnimation.cancel();
		this.bounceAnimation = new BounceScroller(scrollX, scrollX, scrollY, 0);
		this.bounceAnimation.setDuration(800L);
		this.bounceAnimation.setInterpolator(new BounceInterpolator());
		this.bounceAnimation.start();
		// Message 1000 starts the loop in handleMessage that computes each step of the 800 ms
		// bounce and scrolls to it.
		this.handler.sendEmptyMessage(1000);
	}

	/**
	 * Does nothing unless the ring is showing, so up, cancel and new-down paths may all call it.
	 */
	final void hideUnlockRing() {
		if (this.ringShowing) {
			removeView(this.unlockRing);
			this.dimenLayer.setVisibility(GONE);
			if (LauncherApp.sLessHoneycomb) {
				batteryView.setVisibility(View.VISIBLE);
			} else {
				ViewHelper.setAlpha(batteryView, 1.0f);
			}
			this.ringShowing = false;
		}
	}

	public final void setDefaultBackground(int resId) {
		Resources res = getResources();
		// Loads lockscreen_bg into the drawable that onDraw paints.
		this.background = res.getDrawable(R.drawable.lockscreen_bg);
	}

	public final void setLockBackground(Drawable bitmap) {
		// A null drawable keeps the previous background.
		if (bitmap != null) {
			this.background = bitmap;
		}
	}

	public final void setListener(LockScreenListener listener) {
		this.listener = listener;
	}

	public void computeScroll() {
		// Drives the fling out started in onTouchEvent: each frame scrolls to the Scroller's
		// position and schedules another frame until the Scroller finishes.
		if (this.scroller.computeScrollOffset()) {
			int x = getScrollX();
			int y = getScrollY();
			int cx = this.scroller.getCurrX();
			int cy = this.scroller.getCurrY();
			if ((x != cx) || (y != cy))
				scrollTo(cx, cy);
			ViewHelper.postInvalidateOnAnimation(this);
		}

	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			if (this.bounceAnimation != null) {
				// While computeOffset returns true the next step is queued; once it returns false
				// the animation is dropped after a last scroll to its final offset.
				if (this.bounceAnimation.computeOffset(System.currentTimeMillis(), this.scrollOutput)) 
					this.handler.sendEmptyMessage(1000);
				else 
					this.bounceAnimation = null;
				scrollTo(this.scrollOutput[0], this.scrollOutput[1]);
			} 
			break;
		default:
		}
		return true;
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Registered here and unregistered on detach, so each attach is paired with one
		// unregister.
		getContext().registerReceiver(screenOffReceiver, filter);
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().unregisterReceiver(screenOffReceiver);
		// Drops queued bounce steps and posted runnables, then stops any fling.
		this.handler.removeCallbacksAndMessages(null);
		this.scroller.abortAnimation();
	}

	protected void onDraw(Canvas canvas) {
		// background must be set before the first draw; it fills the whole view beneath the
		// children.
		this.background.setBounds(0, 0, getWidth(), getHeight());
		this.background.draw(canvas);
		super.onDraw(canvas);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		this.dimenLayer = (ImageView) findViewById(R.id.dimen_layer);
		this.batteryView = findViewById(R.id.batteryView);
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction() & 0xFF;
		QubeLog.debug("LockScreenLayout", "onInterceptTouchEvent action = " + action);
		// Once a drag has begun, every later move is taken by this layout.
		if ((action == 2) && (this.dragging)) {
			QubeLog.debug("LockScreenLayout", "onInterceptTouchEvent begin mIsBeingDragged = true, so return");
			return true;
		}
		int x, y, pointerId;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			x = (int) event.getX();
			y = (int) event.getY();
			// A new down stops any bounce or fling so the finger catches the screen where it is.
			if ((this.bounceAnimation != null) && (!this.bounceAnimation.hasEnded())) {
				this.bounceAnimation.cancel();
			}
			if (this.handler.hasMessages(1000)) {
				this.handler.removeMessages(1000);
			}
			if (!this.scroller.isFinished()) {
				this.scroller.abortAnimation();
			}
			// A down while a ring is still shown, such as during its return animation, only hides
			// it and is consumed here.
			if (this.ringShowing) {
				hideUnlockRing();
				return true;
			}
			// The ring is offered only when the layout is at rest; if it appears, the down is
			// passed on instead of intercepted.
			if (getScrollY() == 0) {
				this.handler.removeCallbacks(this.ringResetTask);
				showRingAt(x, y);
				if (this.ringShowing) {
					this.unlockRing.playUnlockAnimation();
					return false;
				}
			}
			this.lastY = y;
			this.activePointerId = event.getPointerId(0);
			resetVelocityTracker();
			this.velocityTracker.addMovement(event);
			if (!this.handler.hasMessages(1000) && this.scroller.isFinished()) {
				this.dragging = false;
				break;
			}
			this.dragging = true;
			break;
		case MotionEvent.ACTION_MOVE:
			pointerId = this.activePointerId;
			if (pointerId != -1) {
				int pointerIndex2 = event.findPointerIndex(pointerId);
				if (pointerIndex2 != -1) {
					y = (int) event.getY(pointerIndex2);
					// A vertical move beyond touch slop starts a drag unless the ring is showing,
					// and the parent is then asked not to intercept.
					if ((Math.abs(y - this.lastY) > this.touchSlop) && (!this.ringShowing)) {
						this.dragging = true;
						this.lastY = y;
						ensureVelocityTracker();
						this.velocityTracker.addMovement(event);
						ViewParent vp = getParent();
						if (vp != null) {
							vp.requestDisallowInterceptTouchEvent(true);
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			handlePointerUp(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// An up or cancel before a drag began ends the gesture and hides any ring.
			hideUnlockRing();
			resetTouchState();
			break;
		}
		QubeLog.debug("LockScreenLayout", "onInterceptTouchEvent mIsBeingDragged = " + this.dragging);
		action = 0;
		if (this.dragging) {
			action = 1;
		}
		return action == 1;
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (this.listener != null) {
			// A scroll of the full height means the screen was flung off: animation stops, the
			// event is logged and the service is stopped. Any smaller scroll is reported as drag
			// progress.
			if (t >= getHeight()) {
				if (this.handler.hasMessages(1000))
					this.handler.removeMessages(1000);
				if (!this.scroller.isFinished()) {
					this.scroller.abortAnimation();
				}
				StatManager.getInstance().logKey(0);
				this.listener.stopService();
			} else {
				this.listener.onDragProgress(l, t);
			}
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Every event, the down included, is fed to the tracker so the release velocity covers the
		// whole gesture.
		ensureVelocityTracker();
		this.velocityTracker.addMovement(event);
		int action = event.getAction() & 0xFF;
		int x, y, pointerIndex;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.activePointerId = event.getPointerId(0);
			x = (int) event.getX();
			y = (int) event.getY();
			this.lastX = x;
			this.lastY = y;
			this.startX = x;
			this.startY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			x = (int) event.getX();
			y = (int) event.getY();
			// While the ring shows, moves steer its ball instead of scrolling, and nothing happens
			// until the finger is more than touch slop from the down point.
			if (this.ringShowing) {
				int dis = (int) Math.hypot(x - this.startX, y - this.startY);
				if (dis > this.touchSlop) {
					this.unlockRing.resetAnimation();
					// moveBall gets last minus current, the change since the previous point.
					int dx = this.lastX - x;
					int dy = this.lastY - y;
					dis = (int) Math.hypot(x - this.startX, y - this.startY);
					if (dis < this.moveRadius) {
						this.unlockRing.setOuterRingLight(false);
						this.unlockRing.moveBall(dx, dy);
						this.lastX = x;
						this.lastY = y;
					} else {
						performHapticFeedback(0, 3);
						Point p = projectOntoRadius(x, y);
						this.unlockRing.setOuterRingLight(true);
						this.unlockRing.moveBall(this.lastX - p.x, this.lastY - p.y);
						this.lastX = p.x;
						this.lastY = p.y;
					}
				}
				break;
			}

			pointerIndex = event.findPointerIndex(this.activePointerId);
			if (pointerIndex != -1) {
				y = (int) event.getY(pointerIndex);
				int dy = this.lastY - y;
				// dy is positive when the finger moves up. A reversal of direction restarts
				// velocity tracking from this event, so the release velocity reflects only the
				// last stroke.
				if (this.dragOffset == 0)
					this.dragOffset = dy;
				else if (((this.dragOffset > 0) && (dy < 0)) || ((this.dragOffset < 0) && (dy > 0))) {
					this.dragOffset = dy;
					resetVelocityTracker();
					this.velocityTracker.addMovement(event);
				}
				if (!this.dragging) {
					if (Math.abs(dy) > this.touchSlop) {
						ViewParent vp = getParent();
						if (vp != null) {
							vp.requestDisallowInterceptTouchEvent(true);
						}
						this.dragging = true;
						// Touch slop is taken off the first scroll step so the content does not
						// jump; slop 16 and dy 20 scroll by 4.
						if (dy > 0)
							dy -= this.touchSlop;
						else
							dy += this.touchSlop;
					}
				}
				if (this.dragging) {
					this.lastY = y;
					// The layout cannot be pulled below its rest position; a move that would go
					// negative snaps to zero.
					if (getScrollY() + dy < 0) {
						scrollTo(0, 0);
						break;
					}
					scrollBy(0, dy);
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (this.ringShowing) {
				hideUnlockRing();
				break;
			}
			pointerIndex = event.getActionIndex();
			this.lastY = ((int) event.getY(pointerIndex));
			this.activePointerId = event.getPointerId(pointerIndex);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			handlePointerUp(event);
			// After handlePointerUp, lastY is read again from whichever pointer is now active.
			this.lastY = ((int) event.getY(event.findPointerIndex(this.activePointerId)));
			break;
		case MotionEvent.ACTION_UP:
			if (this.ringShowing) {
				x = (int) event.getX();
				y = (int) event.getY();
				int dis = (int) Math.hypot(x - this.startX, y - this.startY);
				// A release within touch slop hides the ring. Inside moveRadius the ball animates
				// back and ringResetTask runs after 680 ms, and beyond it the ring is hidden and
				// the unlock runs.
				if (dis <= this.touchSlop) {
					hideUnlockRing();
					break;
				}
				if (dis < this.moveRadius) {
					this.unlockRing.playReturnAnimation(x - this.startX, y - this.startY);
					this.handler.postDelayed(this.ringResetTask, 680L);
					break;
				}
				hideUnlockRing();
				performUnlock();
				break;
			}

			if (getScrollY() != 0) {
				int dy = getScrollY();
				VelocityTracker velocityTracker = this.velocityTracker;
				// Pixels per second, capped at maxFlingVelocity; an upward fling is negative,
				// hence -velocity below.
				velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
				int velocity = (int) velocityTracker.getYVelocity(this.activePointerId);
				boolean needBounce = true;
				if (this.dragOffset >= 0) {
					// With dragOffset zero or more, the screen flings out past one third of the
					// height, or past one fifth when upward speed exceeds minFlingVelocity. At
					// height 800, dy 300 always flings, dy 200 flings only when fast, and dy 150
					// bounces back.
					if ((-velocity <= this.minFlingVelocity || dy <= getHeight() / 5)
							&& dy <= getHeight() / 3) {
					} else {
						// The target is 100 px past the height so onScrollChanged reaches t >=
						// getHeight. Duration is sqrt(2d/a) seconds: height 800 and dy 300 give
						// distance 600 and 1000*sqrt(0.6) = 774 ms.
						int distance = getHeight() + 100 - dy;
						int duration = (int) (1000.0d * Math.sqrt(-2.0d * distance / getFlingAccel(distance)));
						this.scroller.startScroll(getScrollX(), dy, 0, distance, duration);
						ViewHelper.postInvalidateOnAnimation(this);
						needBounce = false;
					}
				}
				if (needBounce) {
					startBounceBack();
				}
				// Touch state is reset here only when the layout had been scrolled.
				resetTouchState();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled drag always bounces back.
			if (this.dragging) {
				startBounceBack();
				resetTouchState();
			}
			break;
		}
		return true;
	}

	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		// When a child asks this layout not to intercept, velocity tracking for the current
		// gesture ends.
		if (disallowIntercept) {
			recycleVelocityTracker();
		}
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
	}
	
	public LockScreenLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMetrics();
	}
}
