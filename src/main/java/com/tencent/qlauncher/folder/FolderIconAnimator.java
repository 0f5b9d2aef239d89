/*
 * Runs a 200 ms change of a folder item's icon scale and invalidates the cell layout on each frame
 * so it redraws. animateIn goes through FolderScaleUpdateListener, taking scale from 1.0 to 1.15
 * and hiding the title at start. animateOut uses an overshoot through
 * FolderScaleReverseUpdateListener to bring scale back to 1.0, and at its end
 * FolderScaleEndListener notifies the cell layout and shows the title. Each direction cancels the
 * other first, so one animator at a time changes scale.
 */
package com.tencent.qlauncher.folder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.OvershootInterpolator;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.theme.core.ThemeLoader;
import com.tencent.qlauncher.theme.core.ThemeResources;
import com.tencent.qlauncher.widget.v2.LauncherItemView;

public final class FolderIconAnimator {

    /**
     * Stays 0 until the first animation frame sets it.
     */
    public float scale;
    public LauncherItemView itemView = null;
    public Drawable icon = null;
    public boolean visible = true;
    public int row;
    public int column;
    CellLayout cellLayout;
    private ValueAnimator openAnimator;
    private ValueAnimator closeAnimator;

    public FolderIconAnimator(Context context, LauncherItemView launcherItemView) {
        itemView = launcherItemView;
        ThemeResources themeResources = ThemeLoader.getInstance().getThemeResources(
                context);

        icon = new BitmapDrawable(context.getResources(), themeResources.loadBitmapWithDefault(
                "launcher_theme_icon_folder",
                R.drawable.launcher_theme_icon_folder, true));
    }

    public final void animateIn() {
        // Cancelling a running animator also calls its onAnimationEnd. Interrupting the close
        // therefore notifies the cell layout and shows the title before the start listener hides
        // it again.
        if (closeAnimator != null) {
            closeAnimator.cancel();
        }

        openAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        openAnimator.setDuration(200L);
        openAnimator.addUpdateListener(new FolderScaleUpdateListener(this));
        openAnimator.addListener(new FolderScaleStartListener(this));
        openAnimator.start();
    }

    public final void animateOut() {
        if (openAnimator != null) {
            openAnimator.cancel();
        }

        closeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        closeAnimator.setInterpolator(new OvershootInterpolator());
        closeAnimator.setDuration(200L);
        closeAnimator.addUpdateListener(new FolderScaleReverseUpdateListener(
                this));
        closeAnimator.addListener(new FolderScaleEndListener(this));
        closeAnimator.start();
    }

    public final void setCell(int col, int row) {
        this.column = col;
        this.row = row;
    }

    public final void setCellLayout(CellLayout cellLayout) {
        this.cellLayout = cellLayout;
    }

    public final float getScale() {
        return this.scale;
    }

    public final LauncherItemView getItemView() {
        return this.itemView;
    }
}
