package com.tencent.yiya.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The conversation's scroller: a touch on it first closes the open long-press menu (through the
 * dismiss listener) and tells the view controller where the touch was, for placing the next menu.
 */
public class YiyaScrollView extends ScrollView
{
    private YiyaDismissListener dismissListener;
    private com.tencent.yiya.manager.YiyaViewController offsetTarget;

    public YiyaScrollView(Context context)
    {
        super(context);
    }

    public void setDismissListener(YiyaDismissListener listener)
    {
        dismissListener = listener;
    }

    public void setOffsetTarget(com.tencent.yiya.manager.YiyaViewController controller)
    {
        offsetTarget = controller;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (offsetTarget != null)
            {
                offsetTarget.setOffset((int) ev.getX(), (int) ev.getY());
            }
            if (dismissListener != null)
            {
                dismissListener.dismiss();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
