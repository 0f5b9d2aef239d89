package com.tencent.qlauncher.widget.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.drag.DragView;
import com.tencent.qlauncher.home.FolderLayout;
import com.tencent.qlauncher.home.ItemTransform;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The folder icon on the desktop and the dock: the themed folder background with small previews
 * of the folder's last items. It grows while an item is dragged over it, leaves the last item out
 * of the preview while a drop into it is still running, and hides the preview while the folder
 * window is open.
 */
public class LauncherFolderView extends LauncherItemView {

    /** Scale of the icon while an item hovers over it. */
    private static final float HOVER_SCALE = 1.2f;

    private static final long HOVER_DURATION = 150L;

    private static final long CREATE_DURATION = 300L;

    /** Translation and scale of the preview, relative to the icon's own place; set by the animations. */
    public final ItemTransform iconTransform = new ItemTransform(0, 0, 1.0f);

    /** True while a hover or create animation runs. */
    public boolean animating;

    private FolderInfo folderInfo;

    private List<AppShortcut> previewItems = new ArrayList<AppShortcut>();

    /** The last preview item stays out while its drop has not finished. */
    private boolean dropPending;

    private boolean previewVisible = true;

    private Bitmap background;

    private ValueAnimator animator;

    public LauncherFolderView(Context context) {
        super(context);
        background = theme.loadBitmapWithDefault("launcher_theme_icon_folder", R.drawable.launcher_theme_icon_folder, true);
    }

    @Override
    public void bindItem(ItemInfo info) {
        folderInfo = (FolderInfo) info;
        setTag(info);
        if (folderInfo != null) {
            setTitle(folderInfo.title == null ? null : folderInfo.title.toString());
            updatePreview();
        }
    }

    public final FolderInfo getInfo() {
        return folderInfo;
    }

    /**
     * Every item must be a shortcut kind a folder holds (application, shortcut, and the launcher's
     * own kinds 2, 3 and 7) and not this folder.
     */
    public final boolean canAcceptItems(List<? extends ItemInfo> items) {
        if (items == null || items.isEmpty() || folderInfo == null) {
            return false;
        }
        for (ItemInfo item : items) {
            if (item == null || item == folderInfo || !(item.itemType == 0 || item.itemType == 1
                    || item.itemType == 2 || item.itemType == 3 || item.itemType == 7)) {
                return false;
            }
        }
        return true;
    }

    /** Puts the items into the folder, in the model and in the database. */
    public final void addItems(List<? extends ItemInfo> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        folderInfo.addItems(new ArrayList<ItemInfo>(items));
        for (ItemInfo item : items) {
            LauncherApp.getInstance().getLauncherManager().moveItemInfo(item, folderInfo.itemId,
                    item.screen, item.cellX, item.cellY);
        }
        updatePreview();
    }

    /**
     * Rebuilds the preview. With dropPending the last preview item stays out until onDrop: it
     * is the one still flying in.
     */
    public final void refresh(boolean dropPending) {
        this.dropPending = dropPending;
        updatePreview();
    }

    /** The drop into this folder has ended: the last item shows and the hover growth ends. */
    public final void onDrop(DragView dragView, boolean dropped) {
        dropPending = false;
        animateTo(new ItemTransform(0, 0, 1.0f), HOVER_DURATION);
        updatePreview();
    }

    public final void onDragEnter() {
        // grow around the icon's centre
        float grow = (HOVER_SCALE - 1.0f) * iconOuterSize / 2;
        animateTo(new ItemTransform(-grow, -grow, HOVER_SCALE), HOVER_DURATION);
    }

    public final void onDragExit() {
        animateTo(new ItemTransform(0, 0, 1.0f), HOVER_DURATION);
    }

    /**
     * A new folder takes the place of the icon it was made on: the preview starts at the size of
     * that icon's rect r (in the drag layer, at the given scale) and settles into the folder
     * icon.
     */
    public final void performCreateAnimation(AppShortcut target, View targetView, DragView dragView, Rect r, float scale) {
        float startScale = iconOuterSize > 0 ? r.width() / (float) iconOuterSize / Math.max(scale, 0.01f) : 1.0f;
        float offset = (1.0f - startScale) * iconOuterSize / 2;
        iconTransform.translateX = offset;
        iconTransform.translateY = offset;
        iconTransform.scale = startScale;
        animateTo(new ItemTransform(0, 0, 1.0f), CREATE_DURATION);
        refresh(false);
    }

    /** Drops the hover, create and drop states: the icon shows in its place with all its items. */
    public final void resetPreview() {
        if (animator != null) {
            animator.cancel();
        }
        iconTransform.translateX = 0;
        iconTransform.translateY = 0;
        iconTransform.scale = 1.0f;
        dropPending = false;
    }

    public final void updatePreview() {
        if (folderInfo != null) {
            updatePreview(folderInfo.getPreviewItems());
        }
    }

    public final void updatePreview(List<AppShortcut> items) {
        previewItems = new ArrayList<AppShortcut>(items);
        invalidate();
    }

    /** The folder window hides the preview while it is open and grows out of this icon. */
    public final void setPreviewVisible(boolean visible) {
        if (previewVisible != visible) {
            previewVisible = visible;
            invalidate();
        }
    }

    private void animateTo(ItemTransform target, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new FolderAnimatorListener(this, iconTransform.translateX, target, iconTransform.translateY));
        animator.addListener(new FolderAnimatorAdapter(this));
        animator.start();
    }

    @Override
    protected void drawContent(Canvas canvas, Rect destRect, float s) {
        canvas.save();
        canvas.translate(iconTransform.translateX, iconTransform.translateY);
        canvas.scale(iconTransform.scale, iconTransform.scale);
        if (background != null && !background.isRecycled()) {
            canvas.drawBitmap(background, null, destRect, iconPaint);
        }
        if (previewVisible && !previewItems.isEmpty()) {
            List<AppShortcut> shown = previewItems;
            if (dropPending) {
                shown = previewItems.subList(0, previewItems.size() - 1);
            }
            // the preview is laid out for the themed icon size; this icon may be drawn smaller
            int themedSize = FolderLayout.getInstance().getOuterIconSize();
            canvas.translate(destRect.left, destRect.top);
            if (themedSize > 0) {
                canvas.scale(destRect.width() / (float) themedSize, destRect.height() / (float) themedSize);
            }
            FolderLayout.getInstance().drawFolderPreview(shown, canvas);
        }
        canvas.restore();
    }
}
