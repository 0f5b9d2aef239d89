/*
 * Sizes and places CellLayout pages and a WebHubSearchView inside a scroll container, putting each
 * child at the top given by its own top margin. onFinishInflate caches the horizontal padding that
 * onMeasure and onLayout both use. onMeasure sums the cell widths plus padding into the view's
 * width and adds every measured height into a content height passed to the base class. onLayout
 * then places the two known child types and reports the search view's bottom edge. Children of any
 * other type are neither measured nor laid out.
 */
package com.tencent.qlauncher.webhub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qlauncher.common.BaseScrollView;
import com.tencent.qlauncher.home.CellLayout;

public class HubScrollView extends BaseScrollView {
    private int leftPadding;
    private int rightPadding;

    public HubScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollFactor(0.08f);
    }

    /**
     * Each generator returns this class's LayoutParams, and onMeasure and onLayout cast every
     * child's params to that type.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Padding is cached only here, so a later padding change does not move the cells or alter
        // the measured width.
        leftPadding = getPaddingLeft();
        rightPadding = getPaddingRight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childTop;
        if (getChildCount() > 0) {
            View child;
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                child = getChildAt(i);
                // Tops come only from topMargin and not from the children above. Stacked children
                // therefore need margins that leave room for those children, and t is not used.
                childTop = ((LayoutParams) child.getLayoutParams()).topMargin;
                if (child instanceof CellLayout && child.getVisibility() != View.GONE) {
                    child.layout(leftPadding, childTop,
                            leftPadding + child.getMeasuredWidth(),
                            childTop + child.getMeasuredHeight());
                } else if (child instanceof WebHubSearchView && child.getVisibility() != View.GONE) {
                    int childLeft = ((LayoutParams) child.getLayoutParams()).leftMargin;
                    child.layout(childLeft, childTop,
                            childLeft + child.getMeasuredWidth(),
                            childTop + child.getMeasuredHeight());
                    // For a topMargin of 20 and a measured height of 60, the search bottom
                    // reported is 80.
                    setSearchBottom(childTop + child.getMeasuredHeight());
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount;
        View child;
        int maxHeight = 0;
        LayoutParams lp;
        int childWidthMeasureSpec;
        int childHeightMeasureSpec;
        int width = 0;

        if (getChildCount() > 0) {
            // The loop variable is the child index. Visibility is not checked here, so GONE
            // children still add to the width and the content height.
            for (childCount = 0; childCount < getChildCount(); childCount++) {
                child = getChildAt(childCount);
                lp = (LayoutParams) child.getLayoutParams();
                childWidthMeasureSpec = lp.width == LayoutParams.WRAP_CONTENT ? View.MeasureSpec.AT_MOST
                        : View.MeasureSpec.EXACTLY;
                childHeightMeasureSpec = lp.height == LayoutParams.WRAP_CONTENT ? View.MeasureSpec.AT_MOST
                        : View.MeasureSpec.EXACTLY;
                if (child instanceof CellLayout) {
                    int height = ((CellLayout) child).getContentHeight();
                    int childWidth = ((CellLayout) child).getContentWidth();
                    child.measure(View.MeasureSpec.makeMeasureSpec(childWidth, childWidthMeasureSpec),
                            View.MeasureSpec.makeMeasureSpec(height, childHeightMeasureSpec));
                    // Two 300-pixel cells with 10 pixels of padding on each side give a width of
                    // 640. Heights are summed, not maxed.
                    width += childWidth + (leftPadding + rightPadding);
                    maxHeight += height;
                } else if (child instanceof WebHubSearchView) {
                    LayoutParams childLp = (LayoutParams) child.getLayoutParams();
                    // The child is measured as MATCH_PARENT with the left margin counted on both
                    // sides. Under an EXACTLY 720 parent width and a leftMargin of 16, the child
                    // gets EXACTLY 688.
                    int childWidth = getChildMeasureSpec(widthMeasureSpec, childLp.leftMargin * 2, ViewGroup.LayoutParams.MATCH_PARENT);

                    ViewGroup.LayoutParams lParams = child.getLayoutParams();
                    if (lParams == null) {
                        lParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }

                    int childHeightSpec;
                    int height = lParams.height;
                    // WRAP_CONTENT and MATCH_PARENT are negative constants, so they fall to
                    // UNSPECIFIED and the search view takes its natural height.
                    if (height > 0) {
                        childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                    } else {
                        childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    }

                    child.measure(childWidth, childHeightSpec);
                    maxHeight += child.getMeasuredHeight();
                }
            }
        }

        // The height is the size from the parent's spec, whatever its mode, while the stacked
        // total goes to setContentHeight.
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
        setContentHeight(maxHeight);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int w, int h) {
            // The w and h arguments are not used, so both dimensions are always WRAP_CONTENT.
            super(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
        }
    }
}
