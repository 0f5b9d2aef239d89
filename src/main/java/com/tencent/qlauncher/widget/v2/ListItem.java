/*
 * Holds the text and four optional compound drawables for one menu row that ItemListAdapter draws.
 * Text is set only through setTextResId, which resolves the string through the application object
 * and only for ids above 0, so the default -1, or 0, leaves the text as it was.
 */
package com.tencent.qlauncher.widget.v2;

import android.graphics.drawable.Drawable;

import com.tencent.qlauncher.LauncherApp;

public final class ListItem {
    private Drawable leftDrawable;
    private Drawable topDrawable;
    private Drawable rightDrawable;
    private Drawable bottomDrawable;
    private String text;
    private int textResId = -1;
    private int leftResId = -1;
    private int topResId = -1;
    private int rightResId = -1;
    private int bottomResId = -1;
    /**
     * Package-private gap between the text and its drawables, read directly by ItemListAdapter.
     */
    int drawablePadding;

    public final String getText() {
        return this.text;
    }

    public final void setTextResId(int textResId) {
        this.textResId = textResId;
        if (this.textResId > 0) {
            this.text = LauncherApp.getInstance().getString(this.textResId);
        }
    }

    public final int getTextResId() {
        return this.textResId;
    }

    public final Drawable getLeftDrawable() {
        return this.leftDrawable;
    }

    public final Drawable getRightDrawable() {
        return this.rightDrawable;
    }

    public final Drawable getTopDrawable() {
        return this.topDrawable;
    }

    public final Drawable getBottomDrawable() {
        return this.bottomDrawable;
    }
}
