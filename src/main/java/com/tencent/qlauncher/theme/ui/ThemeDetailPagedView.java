/*
 * A horizontal pager that lays out fixed-size pages in a row, separated by a gap, and snaps so one
 * page rests at the centre of the screen. onInterceptTouchEvent claims mostly horizontal drags.
 * onTouchEvent passes events to the inherited gestureDetector, whose onScroll moves the content
 * within bounds and whose onFling picks a page. A release the detector does not consume snaps to
 * the nearest page. scrollToPage starts the shared Scroller and computeScroll plays it frame by
 * frame. Page size and gap come from setPageSize, which measure, layout and every page calculation
 * read.
 */
package com.tencent.qlauncher.theme.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.tencent.qube.view.ViewPager;
import com.tencent.qube.display.DisplayHelper;

import qrom.component.log.QRomLog;

public final class ThemeDetailPagedView extends ViewPager {

	private int mScreenWidth;

	private int mPageWidth, mPageHeight, mPageGap;

	private boolean mFinalScrollPending;

	private int mMinFlingVelocity;

	// 30 degrees in radians
	static final double MINIMA_ANGLE = 0.5235987755982988;
	
	public ThemeDetailPagedView(Context context) {
		this(context, null);
	}

	public ThemeDetailPagedView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ThemeDetailPagedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller(context);
	}

	private static final Interpolator sInterpolator = new ThemeDetailInterpolator();

	private void initScroller(Context context) {
		mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		// The scroller uses the custom interpolator, so every page animation started by
		// scrollToPage follows its curve.
		scroller = new Scroller(context, sInterpolator);
		mScreenWidth = DisplayHelper.getInstance().getScreenWidth();
	}

	@Override
	public final void computeScroll() {
		// Only the x offset animates, and postInvalidate asks for another frame until the scroller
		// reports it has finished.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean bIntercept = false;

		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = ev.getX();
			lastTouchY = ev.getY();
			// A touch that lands while an animation is running is intercepted at once, so the user
			// can catch a moving page.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			dragging = shouldStartDrag(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = bIntercept;
			break;
		}
		
		return dragging;
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		// The return value is always true so this view keeps receiving the rest of the gesture.
		boolean result = gestureDetector.onTouchEvent(ev);
		if (!result) {
			final int action = ev.getAction() & MotionEvent.ACTION_MASK;

			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				flingToPage(0.0F, getScrollX());
			}
		}
		return true;
	}

	@Override
	public final boolean onDown(MotionEvent ev) {
		cancelScroll();
		
		lastTouchX = ev.getX();
		lastTouchY = ev.getY();
		
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		flingToPage(velocityX, getScrollX());
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		performLongClick();
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		final float x = e2.getX();
		final float y = e2.getY();
		final int deltaX = (int) (lastTouchX - x);
		final int deltaY = (int) (lastTouchY - y);
		
		lastTouchX = x;
		lastTouchY = y;
		
		// A move is ignored if it starts left of the first page's resting edge or points more than
		// 30 degrees away from horizontal, because then |dx|·tan(30°) ≤ |dy|.
		if (x < getCenterOffset() || Math.abs(deltaX) * Math.tan(MINIMA_ANGLE) <= Math.abs(deltaY)) {
			dragging = false;
		} else {
			dragging = true;
			
			if (deltaX < 0) {
				// Dragging right is clamped at scrollX 0: with scrollX 30 and deltaX -50, over is
				// -30, so the view scrolls by -30. When scrollX is already negative, over is
				// positive and no movement happens.
				final int over = -getScrollX();
				scrollBy(Math.max(over > 0 ? 0 : over, deltaX), 0);
			} else if (deltaX > 0) {
				// Dragging left stops at the last page's left edge: with 3 pages, stride 500 and
				// scrollX 980, over is 20, so a deltaX of 50 only scrolls by 20.
				final int over = getChildCount() * getPageStride() - getScrollX() - getPageStride();
				scrollBy(Math.min(over, deltaX), 0);
			}
		}
		
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return performClick();
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		// Pages are centred vertically and placed one stride apart. With page width 600 and gap
		// 20, page 2 starts at x 1240.
		final int childTop = (getHeight() - mPageHeight) / 2;
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			final int childLeft = (mPageWidth + mPageGap) * i;
			child.layout(childLeft, childTop, childLeft + mPageWidth, childTop + mPageHeight);
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = getChildCount();
		// The width covers every page stride but the last, plus one screen. With 3 pages, stride
		// 500 and screen 720, that gives 1720.
		int width = (childCount - 1) * getPageStride();

		width += mScreenWidth;
		
		setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	private boolean shouldStartDrag(MotionEvent ev) {
		float diffX = Math.abs(ev.getX() - lastTouchX);
		float diffY = Math.abs(ev.getY() - lastTouchY);
		// The distance is measured from the ACTION_DOWN position. The move must lie within 30
		// degrees of horizontal and also exceed touchSlop.
		return diffX * Math.tan(MINIMA_ANGLE) > diffY && diffX > touchSlop;
	}

	private void flingToPage(float velocityX, int finalX) {
		int targetPage = 0;
		
		// A positive velocityX is a finger moving right, so it selects the previous page.
		if (velocityX > mMinFlingVelocity && currentPage > 0) {
			// Fling hard enough to move left.
			targetPage = currentPage - 1;
		} else if (velocityX < -mMinFlingVelocity && currentPage < getChildCount() - 1) {
			// Fling hard enough to move right
			targetPage = currentPage + 1;
		} else {
			// Without a strong fling, the position rounds to the nearest page. With stride 500 and
			// centre offset 0, finalX 760 gives (760 + 0 + 250) / 500 = 2, capped at the last page.
			targetPage = Math.min((finalX + getCenterOffset() + getPageStride() / 2) / getPageStride(), getChildCount() - 1);
		}

		if (targetPage < 0) {
			targetPage = 0;
		}

		dragging = false;
		scrollToPage(targetPage, true, velocityX);
	}

	private void scrollToPage(int nPageIndex, boolean bAnimate, float velocity) {
		int dx = 0;
		if (isScrollEnabled()) {
			cancelScroll();
		}
		// The listener runs before currentPage changes, so it receives both the old and the new
		// index.
		if (currentPage != nPageIndex && pageListener != null) {
			pageListener.onPageSelected(this, currentPage, nPageIndex);
		}
		currentPage = nPageIndex;
		int startX = getScrollX();
		// Each page rests at index·stride − centerOffset. Page 2 with stride 500 and offset 60,
		// starting from scrollX 700, gives dx = 1000 − 60 − 700 = 240.
		dx = nPageIndex * getPageStride() - getCenterOffset() - startX;

		if (dx != 0) {
			final int duration = getScrollDuration(getPageStride(), velocity);
			scroller.startScroll(startX, 0, dx, 0, duration);
			QRomLog.b("ThemeDetailPagedView", "scrollToPage startX: " + startX + ", dx: " + dx + ", duration: " + duration);
			invalidate();
		}
	}

	public final boolean isScrollEnabled() {
		final int width = getWidth();
		// This is true while dragging, or when scrollX is not a multiple of the view's measured
		// width.
		return dragging || width != 0 && getScrollX() % width != 0;
	}

	public final void cancelScroll() {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
	}

	private int getScrollDuration(int dx, float velocity) {
		// 550 ms is both the default and the upper limit. A snap with velocity 0, as sent by
		// onTouchEvent, always takes 550 ms.
		int duration = 550;

		dx = Math.abs(dx);
		velocity = Math.abs(velocity);

		if (dx > 0 && velocity > 0) {
			final int stride = getPageStride();
			final float stridef = stride * 1.0F;
			final float dxf = dx * 1.0F;

			// The only caller passes the stride as dx, so the ratio is 1. Faster flings make the
			// duration shorter, and it is capped at 550.
			duration = Math.min(Math.round(1000.0F * Math.abs((stride / 2 + (stride / 2) * sineInterpolation(Math.min(1.0F, dxf / stridef))) / velocity)) * 3, 550);
		}
		return duration;
	}

	private static float sineInterpolation(float t) {
		return (float) Math.sin((float) ((t - 0.5F) * 0.4712389167638204));
	}

	private int getPageStride() {
		return mPageWidth + mPageGap;
	}

	private int getCenterOffset() {
		// This is the left margin that centres one page on screen. Screen 720 with page 600 gives
		// 60.
		return (mScreenWidth - mPageWidth) / 2;
	}

	@Override
	public final int getCurrentPage() {
		return currentPage;
	}

	public final void setPageSize(int w, int h, int gap) {
		mPageWidth = w;
		mPageHeight = h;
		mPageGap = gap;
	}

	public final void scrollToEnd(boolean bIntercept) {
		mFinalScrollPending = true;
		// Moving the scroller's final x to the page-0 resting position (0·stride − offset) changes
		// where a running animation ends.
		scroller.setFinalX(-getCenterOffset());
	}
	
	public final boolean isFinalScrollPending() {
		return mFinalScrollPending;
	}
}
