/*
 * Counts down from a given number of seconds, one tick per second on the main looper, and shows
 * how many are left. A tap ends it through onCancel and reaching zero ends it through onConfirm;
 * finish makes sure the listener hears at most one of the two.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A countdown before the assistant acts on its own (dialing, sending): a tap cancels it, reaching
 * zero confirms it. The remaining seconds are shown.
 */
public class YiyaCancelView extends TextView implements View.OnClickListener, Runnable
{
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CancelViewListener listener;
    private int seconds;

    public YiyaCancelView(Context context)
    {
        super(context);
    }

    public YiyaCancelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Pending ticks are removed first, so it can be restarted. For example, start(3) shows 3, then
     * 2, then 1, and confirms three seconds after the call.
     */
    public void start(int seconds, CancelViewListener listener)
    {
        this.seconds = seconds;
        this.listener = listener;
        setOnClickListener(this);
        handler.removeCallbacks(this);
        setText(String.valueOf(seconds));
        handler.postDelayed(this, 1000L);
    }

    @Override
    public void run()
    {
        // A count of 1 or less confirms on the very first tick.
        seconds--;
        if (seconds > 0)
        {
            setText(String.valueOf(seconds));
            handler.postDelayed(this, 1000L);
        }
        else
        {
            finish(true);
        }
    }

    @Override
    public void onClick(View v)
    {
        finish(false);
    }

    private void finish(boolean confirmed)
    {
        handler.removeCallbacks(this);
        setOnClickListener(null);
        // The listener is taken and cleared before it is called, so a late tick or tap cannot call
        // it again.
        CancelViewListener cancelListener = listener;
        listener = null;
        if (cancelListener != null)
        {
            if (confirmed)
            {
                cancelListener.onConfirm(this);
            }
            else
            {
                cancelListener.onCancel(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Drops pending ticks so a detached view never confirms later; the listener is not told.
        handler.removeCallbacks(this);
    }
}
