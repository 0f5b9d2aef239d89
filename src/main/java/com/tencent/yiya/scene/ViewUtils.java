package com.tencent.yiya.scene;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewUtils
{
    private ViewUtils()
    {
    }

    /** Takes the view off its parent; a null view or one without a parent is left alone. */
    public static void removeViewFromParent(View view)
    {
        if (view != null)
        {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup)
            {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }
}
