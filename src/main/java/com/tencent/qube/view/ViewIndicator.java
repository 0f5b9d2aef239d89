/*
 * Strip whose indicator child slides to mark the current page of a ViewPager. onMeasure splits the
 * width into equal slots, one per pager child, sizes the indicator to a slot minus padding on both
 * sides and spreads leftover pixels as spacing between slots. The indicator is placed during
 * layout, by moveIndicator, and from onScrollChanged, which scales a scroll offset into strip
 * pixels. Without setPager the slots are never computed and the indicator stays at the padding
 * offset.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.compatibility.view.ViewHelper;

public class ViewIndicator extends RelativeLayout {

    private int padding = 0;

    private View indicatorView;

    private int pageWidth;

    private float pageSpacing = 0f;

    private int indicatorId;

    private ViewPager pager;

    public ViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.padding = this.getResources().getDimensionPixelSize(R.dimen.browser_history_indicator_padding);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewIndicator);
        // Reads the indicator child's id from index 0 of the ViewIndicator styleable; a missing
        // value gives -1 and the constructor throws.
        this.indicatorId = a.getResourceId(0, -1);
        a.recycle();

        if (this.indicatorId == -1) {
            throw new IllegalArgumentException("could not find indicator id!!!");
        }
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.indicatorView = this.findViewById(this.indicatorId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.pager != null && this.pager.getChildCount() > 0) {
            int areaWidth = MeasureSpec.getSize(widthMeasureSpec);
            // For width 1000 and 3 pages: pageWidth 333, rest 1, spacing 0.5, so page 2 starts at
            // 2 * 333.5 + padding = 667 + padding.
            this.pageWidth = areaWidth / this.pager.getChildCount();
            ViewGroup.LayoutParams params = this.indicatorView.getLayoutParams();
            params.width = this.pageWidth - this.padding * 2;
            int rest = areaWidth % this.pager.getChildCount();
            // With a single page there is no gap between slots, which also avoids dividing by
            // zero.
            this.pageSpacing = this.pager.getChildCount() > 1 ? (float)rest / (this.pager.getChildCount() - 1) : 0f;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        float currentN = (this.pager == null ? 0 : this.pager.getCurrentPage()) * (pageWidth + pageSpacing) + padding;
        // View.setX exists only from API 11, so older platforms go through ViewHelper.
        if (LauncherApp.sLessHoneycomb) {
            ViewHelper.setX(this.indicatorView, currentN);
        } else {
            this.indicatorView.setX(currentN);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // With fewer than two pages the indicator does not move.
        if (this.pager == null || this.pager.getChildCount() < 2) {
            return;
        }

        View shot = this.pager.getChildAt(0);
        int shotWidth = shot.getWidth();

        float rate = (float)pageWidth / (float) shotWidth;
        float currentN = l * rate + padding;
        if (LauncherApp.sLessHoneycomb) {
            ViewHelper.setX(this.indicatorView, currentN);
        } else {
            this.indicatorView.setX(currentN);
        }
        this.indicatorView.invalidate();
    }

    /**
     * Same position formula as onLayout, applied at once without waiting for a layout pass.
     */
    public void moveIndicator(int index) {
        float currentN = index * (pageWidth + pageSpacing) + padding;
        if (LauncherApp.sLessHoneycomb) {
            ViewHelper.setX(this.indicatorView, currentN);
        } else {
            this.indicatorView.setX(currentN);
        }
        this.indicatorView.invalidate();
    }
}
