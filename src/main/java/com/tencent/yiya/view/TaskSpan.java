package com.tencent.yiya.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable part of a message that runs its task. Style 2 (links) is underlined.
 */
public final class TaskSpan extends ClickableSpan
{
    private final Runnable task;
    private final int style;

    public TaskSpan(Runnable task, int style)
    {
        this.task = task;
        this.style = style;
    }

    @Override
    public void onClick(View widget)
    {
        task.run();
    }

    @Override
    public void updateDrawState(TextPaint paint)
    {
        super.updateDrawState(paint);
        paint.setUnderlineText(style == 2);
    }
}
