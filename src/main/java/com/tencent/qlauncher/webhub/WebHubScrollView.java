/*
 * Scrolling container that measures and places two kinds of children: CellLayout pages sized by
 * their own desired width and height, and a WebHubSearchView header stretched across the width
 * minus its margins. onMeasure sums the child heights into the scroll range given to
 * BaseScrollView and takes its own height from the parent spec. onLayout places each visible child
 * at its top margin and reports the search view's bottom as the header bottom. The generate
 * overrides give added children WebHubScrollView$LayoutParams, which both passes cast to without
 * checking.
 */
package com.tencent.qlauncher.webhub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qlauncher.common.BaseScrollView;
import com.tencent.qlauncher.home.CellLayout;

public class WebHubScrollView extends BaseScrollView {

	/**
	 * These three overrides keep every child's params of type WebHubScrollView$LayoutParams, so
	 * the casts in onMeasure and onLayout succeed.
	 */
	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new WebHubScrollView$LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
    @Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new WebHubScrollView$LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new WebHubScrollView$LayoutParams(p);
	}
	
	/**
	 * Read once in onFinishInflate; padding changed later is not reflected in measurement or
	 * layout.
	 */
	private int paddingLeft;
	private int paddingRight;
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		paddingLeft=getPaddingLeft();
		paddingRight=getPaddingRight();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int totalHeight=0,totalWidth=0;
		if(getChildCount()>0)
	    {
	    	for(int i=0;i<getChildCount();i++)
	    	{
	    		View child=getChildAt(i);
	    		WebHubScrollView$LayoutParams lp=(WebHubScrollView$LayoutParams)child.getLayoutParams();
	    		// WRAP_CONTENT maps to AT_MOST and any other value to EXACTLY; the size itself
	    		// always comes from the CellLayout's desired dimensions, not from the params.
	    		int childWidthMode=(lp.width==ViewGroup.LayoutParams.WRAP_CONTENT)?MeasureSpec.AT_MOST:MeasureSpec.EXACTLY;
	    		int childHeightMode=(lp.height==ViewGroup.LayoutParams.WRAP_CONTENT)?MeasureSpec.AT_MOST:MeasureSpec.EXACTLY;
	    		if(child instanceof CellLayout)
	    		{
			        int height=((CellLayout)child).getDesiredHeight();
			        int width=((CellLayout)child).getDesiredWidth();
			        child.measure(MeasureSpec.makeMeasureSpec(width,childWidthMode),
			                MeasureSpec.makeMeasureSpec(height, childHeightMode));
			        // Widths add up per page together with the padding, so two pages 300 wide with
			        // 10 px padding on each side give a measured width of 640. Children are
			        // counted whatever their visibility.
			        totalHeight+=height;
			        totalWidth+=(width+paddingLeft+paddingRight);
	    		}
	    		else if(child instanceof WebHubSearchView)
	    		{
	    			// With an EXACTLY 720 parent spec and a leftMargin of 16, the search view gets
	    			// EXACTLY 688, so it stays inset by its left margin on both sides.
	    			int searchWidthSpec=ViewGroup.getChildMeasureSpec(
	    					widthMeasureSpec,2*((WebHubScrollView$LayoutParams)child.getLayoutParams()).leftMargin, ViewGroup.LayoutParams.MATCH_PARENT);
	    			ViewGroup.LayoutParams searchParams = child.getLayoutParams();
	    			if (searchParams == null) {
	                    searchParams = new ViewGroup.LayoutParams(
	                            ViewGroup.LayoutParams.MATCH_PARENT,
	                            ViewGroup.LayoutParams.WRAP_CONTENT);
	                }	                
	                int searchHeight = searchParams.height;
	                // Only a positive fixed height is imposed; MATCH_PARENT, WRAP_CONTENT or 0
	                // fall to UNSPECIFIED so the view picks its own height.
	                int childHeightMeasureSpec =
	                		searchHeight > 0 ? MeasureSpec.makeMeasureSpec(searchHeight, MeasureSpec.EXACTLY):MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
	                child.measure(searchWidthSpec,childHeightMeasureSpec);
	                totalHeight+=child.getMeasuredHeight();
	    		}
	    	}
	    }
	    // The width is the summed page width and the height is whatever the parent spec offers;
	    // content taller than that is reachable through the scroll range.
	    setMeasuredDimension(totalWidth,MeasureSpec.getSize(heightMeasureSpec));
	    setScrollRange(totalHeight);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if(getChildCount() > 0)
	    {
	    	// child layout
	    	for(int i=0; i<getChildCount(); i++)
	    	{
	    		View child=getChildAt(i);
	    		WebHubScrollView$LayoutParams lp=(WebHubScrollView$LayoutParams)child.getLayoutParams();
	    		// Each child is placed at its own topMargin rather than below the previous child,
	    		// so the vertical arrangement depends entirely on the margins the children carry.
	    		int childTop=lp.topMargin;
	    		if(child instanceof CellLayout)
	    		{
	    			if(child.getVisibility()!=View.GONE)
	    			{
		    			int childLeft=paddingLeft;
		    			int childRight=childLeft+child.getMeasuredWidth();
		    			int childBottom=child.getMeasuredHeight()+childTop;
		    			child.layout(childLeft,childTop,childRight,childBottom);
	    			}
	    			
	    		}
	    		else if(child instanceof WebHubSearchView)
	    		{
	    			if(child.getVisibility()!=View.GONE)
	    			{
	    				int childLeft=((WebHubScrollView$LayoutParams)child.getLayoutParams()).leftMargin;
	    				int childRight=childLeft+child.getMeasuredWidth();
	    				int childBottom=child.getMeasuredHeight()+childTop;
	    				child.layout(childLeft,childTop,childRight,childBottom);
	    				// Reports the header's bottom edge (top margin plus measured height) to
	    				// BaseScrollView.
	    				setHeaderBottom(child.getMeasuredHeight()+childTop);
	    			}
	    		}
	    	}
	    }
	}  
    
    public WebHubScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollRatio(0.08f);
    }
}
