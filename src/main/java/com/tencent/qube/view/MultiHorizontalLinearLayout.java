/*
 * Lays out a single row of equal-sized window cards and computes the geometry that the scroll view
 * uses for paging and swiping. updateLayout reads screen width and height from ConfigManager and
 * derives card size, margins and offsets; the constructor runs it once, and it has to run again
 * after an orientation change. onMeasure makes the row wide enough that the first and last cards
 * can each sit centred. onLayout places child i at a fixed step from the left margin and then
 * calls the listener's scrollToCurrent, so the scroll position is snapped again on every layout
 * pass.
 */
package com.tencent.qube.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;
import com.tencent.qube.config.ConfigManager;
import com.tencent.qube.engine.BrowserEngine;

public class MultiHorizontalLinearLayout extends LinearLayout {

    private LayoutListener listener;
    private int leftMargin;
    private int screenWidth;
    private Rect contentRect;
    private Rect closeButtonRect;
    private int gap;
    private int itemStep;
    private int itemWidth;
    private int itemHeight;
    private int screenHeight;
    private float marginRatio;
    private float topRatio;
    private int marginTop;

    public MultiHorizontalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        updateLayout();
    }

    public final int getItemWidth() {
        return itemWidth;
    }

    public final Rect getContentRect() {
        return contentRect;
    }

    public final void updateLayout() {
        ConfigManager.getInstance().refresh();

        boolean isPortrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Portrait gives a 6% title strip and a 10% top offset; landscape gives 10% and 6%.
        marginRatio = isPortrait ? 0.06f : 0.1f;
        topRatio = isPortrait ? 0.10f: 0.06f;

        screenWidth = ConfigManager.getInstance().getScreenWidth();
        screenHeight = ConfigManager.getInstance().getScreenHeight();

        // Worked example with screenWidth 1000: itemWidth 600, leftMargin 200, gap 100, itemStep
        // 700, so a card scrolled to index*itemStep sits centred.
        itemWidth = (int)(screenWidth*0.6f);
        itemHeight = (int) (screenHeight*0.6f);
        marginTop = (int) (screenHeight * marginRatio);
        leftMargin = (screenWidth-itemWidth)/2;
        gap = leftMargin / 2; // spacing between items
        itemStep = itemWidth+gap;

        // Card body below the title strip and top offset; with portrait screenHeight 2000 the top
        // is 120+200=320 and the bottom is 120+1200+200=1520.
        contentRect = new Rect(leftMargin, marginTop+(int)(screenHeight*topRatio), leftMargin+itemWidth, marginTop + itemHeight+(int)(screenHeight*topRatio));
        int closeButtonWidth = getContext().getResources().getDimensionPixelSize(R.dimen.mutiwidows_close_btn_width);
        // A square the size of the close-button dimension, aligned to the card's right edge and
        // starting at the top offset rather than below the title strip.
        closeButtonRect = new Rect(leftMargin+itemWidth-closeButtonWidth, (int)(screenHeight*topRatio), leftMargin+itemWidth, closeButtonWidth+(int)(screenHeight*topRatio));
    }

    public final void setListener(LayoutListener listener) {
        this.listener = listener;
    }

    public final int getTotalHeight(){
        return marginTop+itemHeight;
    }

    public final int getMarginTop(){
        return marginTop;
    }

    public final int getItemHeight(){
        return itemHeight;
    }

    public final int getLeftMargin(){
        return leftMargin;
    }

    public final int getScreenWidth(){
        return screenWidth;
    }

    public final int getTopOffset(){
        return (int)(screenHeight*topRatio);
    }

    public final int getBottomOffset(){
        // The scroll view uses this as the distance over which a vertically dragged card fades
        // out.
        return screenHeight-(int)(screenHeight*topRatio);
    }

    public final int getItemStep(){
        return itemStep;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount > 0) {
            for(int i = 0; i <childCount;i++){
                View child = getChildAt(i);
                if (child != null) {
                    // Children are laid out from y 0; the scroll view's FrameLayout topMargin
                    // supplies the top offset, and the height covers the title strip plus the
                    // thumbnail.
                    int left = leftMargin+i * (itemWidth + gap);
                    child.layout(left, 0, left+itemWidth, marginTop+itemHeight);
                }
            }
            if (listener != null) {
                listener.scrollToCurrent();
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        // With three cards and the example numbers: 400+2100-100=2400, which is the last card's
        // right edge at 2200 plus a trailing leftMargin; super.onMeasure runs first so the
        // children still get measured.
        setMeasuredDimension(2*leftMargin+childCount*(itemWidth+gap) - gap, marginTop+itemHeight);
    }
}
