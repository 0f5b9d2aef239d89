/*
 * Full-screen overlay that paints black everywhere except one or two guide rectangles and draws a
 * hint string just above each. The constructor reads the first rectangle's highlighted flag to
 * choose which rectangle is visible at once. It posts a message so that the other appears 2000 ms
 * later through GuideHandler2, which sets mShowFirst or mShowSecond and invalidates. onDraw turns
 * those flags into difference clips, then drawGuides fills the rest and writes the texts, so both
 * methods must test the same conditions.
 */
package com.tencent.qlauncher.resolver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;
import android.os.Handler;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;
import com.tencent.qube.display.DisplayHelper;

/**
 * Dims the screen, leaves the guide rectangles uncovered and draws a hint text above each of them.
 */
@SuppressLint("ViewConstructor")
public final class GuideView extends LinearLayout {

    private static final int SHOW_SECOND_HIGH_LIGHT = 1;
    private static final int SHOW_FIRST_HIGH_LIGHT = 2;

    /**
     * Package-visible so GuideHandler2 can build its log tag from it.
     */
    static String logTag  = "Set_default:SetDefaultGuideView";


    private int mScreenWidth ;
    private int mScreenHeight ;
    private Paint mPaint;

    /**
     * Set by the constructor or later by GuideHandler2 and read while drawing, hence
     * package-private.
     */
    boolean mShowFirst;
    boolean mShowSecond;
    /**
     * When true, the first rectangle is never cut out or labelled and the second is always shown,
     * whatever the two flags say.
     */
    private boolean mSecondOnly;
    private GuideRect mFirstRect;
    private GuideRect mSecondRect;
    private Context mContext;
    /**
     * Records whether the first rectangle started visible; it decides which of the step1 and step2
     * strings each rectangle gets.
     */
    private boolean mFirstIsStepOne;
    
    /**
     * When show_stepTwo_only is set, only the second guide is shown.
     * */
    public GuideView(Context context, GuideRect rect_first,GuideRect rect_second,boolean show_stepTwo_only){
    	super(context);
    	setFocusable(true);
    	// The dimmed overlay and hints are drawn in onDraw, which a LinearLayout skips by default.
    	setWillNotDraw(false);
    	mContext = context;
    	mFirstRect = rect_first;
    	mSecondRect = rect_second;
    	mSecondOnly = show_stepTwo_only;
    	DisplayHelper display = DisplayHelper.getInstance();
    	mScreenWidth = display.getScreenWidth();
        mScreenHeight = display.getScreenHeight();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        
        if (rect_first.highlighted){
        	mFirstIsStepOne = true;
        	mShowFirst = true;
        	mShowSecond = false;
        	// In second-only mode nothing is scheduled, since the first rectangle would not be
        	// drawn anyway.
        	if (!show_stepTwo_only) {
                mHandler.sendEmptyMessageDelayed(SHOW_SECOND_HIGH_LIGHT, 2000);
            }
        }else {
        	mFirstIsStepOne = false;
        	mShowFirst = false;
        	mShowSecond = true;
        	mHandler.sendEmptyMessageDelayed(SHOW_FIRST_HIGH_LIGHT, 2000);
        }
        
        mPaint.setStrokeWidth(6);
        mPaint.setTextSize(DisplayHelper.getDefaultTextSize(context, 18));
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(Color.WHITE);

    }
    
    private void drawGuides(Canvas canvas) {
        //draw guide text to prompt user
    	canvas.drawColor(Color.BLACK);
    	// The text baseline sits 8 px above the rectangle's top, outside the cut-out, so the clip
    	// does not hide it.
    	if (mShowFirst && !mSecondOnly){
            if (mFirstIsStepOne)
            	canvas.drawText(mContext.getString(R.string.resolver_active_guide_step1),
             		mFirstRect.left, mFirstRect.top - 8, mPaint);
            else {
            	 canvas.drawText(mContext.getString(R.string.resolver_active_guide_step2),
     	         		mFirstRect.left, mFirstRect.top - 8, mPaint);
            }
        }
    	
        if (mShowSecond || mSecondOnly) {
        	if (mSecondOnly)
        		canvas.drawText(mContext.getString(R.string.resolver_active_guide_step),
            			mSecondRect.left, mSecondRect.top - 8, mPaint);
        	else {
        		if (mFirstIsStepOne)
        			canvas.drawText(mContext.getString(R.string.resolver_active_guide_step2),
                			mSecondRect.left, mSecondRect.top - 8, mPaint);
        			else
        				canvas.drawText(mContext.getString(R.string.resolver_active_guide_step1),
                    			mSecondRect.left, mSecondRect.top - 8, mPaint);
        	}
            
        }
    }


    @Override
    protected final void onDraw(Canvas canvas) {
        // Clips accumulate: each DIFFERENCE clip removes a rectangle, so the later drawColor
        // leaves those areas unpainted.
        canvas.clipRect(0, 0, mScreenWidth, mScreenHeight);

        //clip draw shadow
        if (mShowFirst && !mSecondOnly)
            canvas.clipRect(mFirstRect.left, mFirstRect.top, mFirstRect.right, mFirstRect.bottom, Region.Op.DIFFERENCE);

        if (mShowSecond || mSecondOnly)
            canvas.clipRect(mSecondRect.left, mSecondRect.top, mSecondRect.right, mSecondRect.bottom, Region.Op.DIFFERENCE);

        drawGuides(canvas);
    }


    /**
     * Field initializers run before the constructor body, so this handler already exists when the
     * constructor posts its delayed message.
     */
    private Handler mHandler = new GuideHandler2(this);
}
