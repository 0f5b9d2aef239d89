/*
 * Shows a workspace folder as one view: a background image, a title, a push badge, and a 3x3 grid
 * of shrunken copies of the folder's item icons, which dispatchDraw paints over the children.
 * createIcon inflates the layout, builds and binds the expanded Folder and a PreviewLayout, and
 * registers the icon as a listener on its FolderInfo. Those callbacks refresh the badge and
 * trigger a redraw. Drops are checked by canAcceptItems, stored by addItem or addItems, and
 * animated into their grid slot by animateItemToPreview. updatePreviewSize must set the sizes
 * before computePreviewPosition runs, because every slot position and scale is derived from
 * mPreviewSize and mIconSize.
 */
package com.tencent.qlauncher.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.BitmapIconDrawable;
import com.nineoldandroids.animation.ValueAnimator;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.home.DragLayer;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.WorkspaceItemIcon;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemChangeListener;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.AppShortcut;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FolderIcon extends RelativeLayout implements ItemChangeListener{

    /**
     * Expanded folder created and bound in createIcon; dispatchDraw reads its item views to paint
     * the preview, and its item count is the slot count used by animateAcceptedView.
     */
    public Folder mFolder;
    ImageView mPreviewBackground;
    private TextView mFolderName;
    PreviewLayout mPreviewLayout = null;

    /**
     * Static, so one flag is shared by every folder icon; it starts true and onSaveInstanceState
     * only ever sets it to true.
     */
    public static boolean sStateSaved = true;
    private TextView mBadgeView;

    private Launcher mLauncher;
    public FolderInfo mFolderInfo;

    // The layout argument is not used; the folder icon layout is always inflated.
    public static FolderIcon createIcon(int layoutResId, Launcher launcher, ViewGroup group, FolderInfo folderInfo) {
        // Inflated with attachToRoot false, so the caller must add the returned icon to a parent
        // itself; it then gets CellLayout layout parameters, which updatePreviewLayout relies on.
        FolderIcon folderIcon = (FolderIcon) LayoutInflater.from(launcher).inflate(
                R.layout.launcher_folder_icon, group, false);

        folderIcon.mFolderName = (TextView) folderIcon.findViewById(R.id.folder_icon_name);
        folderIcon.mFolderName.setText(folderInfo.title);
 
        folderIcon.mPreviewBackground = (ImageView) folderIcon.findViewById(R.id.preview_background);
        folderIcon.mPreviewBackground.setImageDrawable(new BitmapIconDrawable(LauncherApp.getInstance()
                .getIconManager().getFolderBackground()));

        folderIcon.mPreviewBackground.setContentDescription(folderInfo.title);

        folderIcon.mBadgeView = (TextView) folderIcon.findViewById(R.id.icon_push);

        folderIcon.setTag(folderInfo);
        folderIcon.setOnClickListener(launcher.getLauncherUI());
        folderIcon.mFolderInfo = folderInfo;
        folderIcon.mLauncher = launcher;

        // The Folder is bound to the same FolderInfo as this icon, so both views show one shared
        // contents list.
        Folder folder = Folder.create(launcher);
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(folderIcon);
        folder.bind(folderInfo);
        folderIcon.mFolder = folder;

        folderIcon.mPreviewLayout = new PreviewLayout(launcher, folderIcon);
        // Registered only after the title, background and badge views are looked up, because the
        // listener callbacks write to those views.
        folderInfo.addListener(folderIcon);
        
        // The badge state is computed once from the current contents; after this, only the
        // listener callbacks change it.
        folderIcon.updateBadgeVisibility();

        return folderIcon;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        sStateSaved = true;
        return super.onSaveInstanceState();
    }

    /**
     * Returns false for a null or empty list or a locked folder. Otherwise it returns true only
     * when every element is an ItemInfo of an accepted type and is not this folder's own info.
     * Elements are cast to ItemInfo, so other element types fail with a ClassCastException.
     */
    public final boolean canAcceptItems(List items) {
        if (!(items == null || items.isEmpty())) {
            // A locked folder starts at false; the AND in the loop keeps it false and the loop
            // breaks on the first item.
            boolean z = this.mFolderInfo.locked ? false : true;
            for (ItemInfo itemInfo : (List<ItemInfo>) items) {
                z = (isAcceptableItem(itemInfo) && itemInfo != mFolderInfo) & z;
                if (!z) {
                    break;
                }
            }
            return z;
        }
        return false;
    }
    
    /**
     * A null item is rejected; only the item types listed here are accepted.
     */
    private static boolean isAcceptableItem(ItemInfo itemInfo) {
        return itemInfo != null
                && (itemInfo.itemType == 0 || itemInfo.itemType == 1
                        || itemInfo.itemType == 2
                        || itemInfo.itemType == 3 || itemInfo.itemType == 7);
    }

    /**
     * The item is added to the in-memory FolderInfo first and then moved in the database with the
     * folder's id as its container, keeping its own screen and cell values.
     */
    public final void addItem(ItemInfo itemInfo) {
        mFolderInfo.add(itemInfo);
        LauncherApp.getInstance().getLauncherManager().moveItemInDatabase(itemInfo, mFolderInfo.id,
                itemInfo.screen, itemInfo.cellX, itemInfo.cellY);
    }

    /**
     * A null or empty list does nothing. Otherwise the whole list goes into FolderInfo in one
     * call, then each item is persisted one by one the same way as addItem.
     */
    public final void addItems(List items) {
        if (items != null && !items.isEmpty()) {
            mFolderInfo.addAll(items);
            for (Object next : items) {
                ItemInfo itemInfo = (ItemInfo) next;
                LauncherApp.getInstance().getLauncherManager().moveItemInDatabase(itemInfo, mFolderInfo.id,
                        itemInfo.screen, itemInfo.cellX, itemInfo.cellY);
            }
        }
    }

    public FolderIcon(Context context) {
        super(context);
    }

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scratch item that computePreviewPosition overwrites for each slot, so painting the grid does
     * not create a new object per icon.
     */
    private PreviewItem mCurrentPreview = new PreviewItem(this, 0.0f, 0.0f, 0.0f, 0);
    /**
     * Top-left corner of the preview grid inside this view, set by updatePreviewSize.
     */
    private int mPreviewOffsetX;
    private int mPreviewOffsetY;
    /**
     * Intrinsic width of the reference icon drawable; each preview drawable is laid out at this
     * square size and then scaled down to the cell size.
     */
    private int mIconSize;

    private int mPreviewSize;
    /**
     * Drawn alone in place of the grid while mAnimatingSingleIcon is true; animateSingleIcon sets
     * its drawable.
     */
    PreviewItem mSingleIconPreview = new PreviewItem(this, 0.0f, 0.0f, 0.0f, 0);
    boolean mAnimatingSingleIcon = false;
    /**
     * When true, dispatchDraw paints one item fewer, which leaves out the last item view.
     */
    boolean mHideLastItem = false;
    boolean mAnimating = false;

    /**
     * Starts at -1, which no real measured width equals, so the first updatePreviewSize call
     * always computes the sizes.
     */
    private int mMeasuredWidth = -1;
    
    /**
     * invalidate repaints the grid with or without the last item; requestLayout is requested as
     * well.
     */
    public final void setHideLastItem(boolean hide) {
        this.mHideLastItem = hide;
        invalidate();
        requestLayout();
    }

    /**
     * Does nothing while the icon is not in a CellLayout. Otherwise it places mPreviewLayout on
     * this icon's cell and asks the cell layout to show it as the folder-accept highlight.
     */
    public final void updatePreviewLayout() {
        CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) getLayoutParams();
        CellLayout cellLayout = (CellLayout) getParent();
        if (cellLayout != null) {
            mPreviewLayout.setCell(layoutParams.cellX, layoutParams.cellY);
            mPreviewLayout.setCellLayout(cellLayout);
            mPreviewLayout.show();
            cellLayout.showFolderAccept(mPreviewLayout);
        }
    }

    /**
     * The dragged view must be a WorkspaceItemIcon, because sizes come from its icon drawable and
     * measured width. The slot count passed on is contents.size(), so the target is the last
     * occupied slot. For example, with 4 items the target is index 3: row 1, column 0.
     */
    public final void animateDropToFolder(AppShortcut itemInfo, View view, View view2, Rect rect, float startScale) {
        Drawable drawable = ((WorkspaceItemIcon) view).getIconDrawable();
        updatePreviewSize(drawable.getIntrinsicWidth(), view.getMeasuredWidth());
        animateItemToPreview(view2, rect, startScale, this.mFolderInfo.contents.size());
        animateSingleIcon(drawable, 350);
    }

    public final void resetPreviewLayout() {
        this.mPreviewLayout.hide();
    }

    /**
     * With no view to animate, it only shows the hidden last item again. Otherwise it animates the
     * view from its current rect in drag-layer coordinates to the target slot over 400 ms. The
     * target is either the given rect or this icon's own rect, with the scale the drag layer
     * reports for it.
     */
    private void animateItemToPreview(View view, Rect targetRect, float startScale, int itemCount) {
        if (view != null) {
            DragLayer dragLayer = mLauncher.getDragLayer();
            Rect coordinates = new Rect(); 
            dragLayer.getDescendantRectRelativeToSelf(view, coordinates);
            Rect targetRectLocal = targetRect;
            float scaleRelativeToDragLayer = startScale;
            if (targetRectLocal == null) {
                targetRectLocal = new Rect();
                scaleRelativeToDragLayer = dragLayer.getDescendantRectRelativeToSelf(this, targetRectLocal);
            }
            // The slot index is clamped to 8, the bottom-right cell. For example, 12 items give
            // index min(8, 11) = 8, and 1 item gives index 0.
            this.mCurrentPreview = computePreviewPosition(Math.min(8, itemCount - 1), this.mCurrentPreview);
            float previewScale = this.mCurrentPreview.scale;
            float f2 = this.mCurrentPreview.translationY;
            // The slot translation plus the grid offset is multiplied by the drag-layer scale, so
            // the offset matches the target rect's coordinates.
            int i2 = (int) ((this.mCurrentPreview.translationX + ((float) this.mPreviewOffsetX)) * scaleRelativeToDragLayer);
            float f3 = (float) this.mPreviewOffsetY;
            targetRectLocal.offset(i2, (int) ((f3 + f2) * scaleRelativeToDragLayer));
            // The final alpha is 0.5 while the count is under 9, so the item still shows in a grid
            // cell. From the ninth item on it fades to 0, because only nine cells are drawn.
            dragLayer.animateView(view, coordinates, targetRectLocal, itemCount < 9 ? 0.5f : 0.0f, previewScale * scaleRelativeToDragLayer, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), null, false);
            // DelayedReset is posted to run after the same 400 ms as the animation.
            postDelayed(new DelayedReset(this), 400L);
            return;
        }
        setHideLastItem(false);
    }

    /**
     * With animation, the target rect is left null so animateItemToPreview measures this icon
     * itself. The slot comes from the Folder's item count.
     */
    public final void animateAcceptedView(View view, boolean animate) {
        if (animate) {
            animateItemToPreview(view, null, 1.0f, this.mFolder.getItemCount());
        } else {
            setHideLastItem(false);
        }
    }

    /**
     * Recomputes only when the icon width or measured width changes. The grid is the background
     * size minus padding on both sides, centered horizontally. For example, width 100, background
     * 80 and padding 5 give a preview size of 70 and an X offset of (100-70)/2 = 15.
     */
    private void updatePreviewSize(int previewSize, int measuredWidth) {
        if (this.mIconSize != previewSize || this.mMeasuredWidth != measuredWidth) {
            this.mIconSize = previewSize;
            this.mMeasuredWidth = measuredWidth;
            this.mPreviewSize = PreviewLayout.sBackgroundSize - PreviewLayout.sPadding * 2;
            this.mPreviewOffsetX = (this.mMeasuredWidth - this.mPreviewSize) / 2;
            this.mPreviewOffsetY = PreviewLayout.sTopOffset + PreviewLayout.sPadding;
        }
    }

    public final void updateSizeForDrawable(Drawable drawable) {
        updatePreviewSize(drawable.getIntrinsicWidth(), getMeasuredWidth());
    }

    /**
     * Lays slots out row-major in a 3x3 grid. The cell size is (previewSize - 2*gap)/3, the row is
     * index/3 and the column is index%3, and each step moves by gap+cell. For example, size 70 and
     * gap 2 give cell 22, so index 4 is at (24, 24). An icon size of 88 gives scale 22/88 = 0.25.
     * The passed item is reused, with alpha reset to 0, or a new one is created when it is null.
     */
    private PreviewItem computePreviewPosition(int itemIndex, PreviewItem previewItem) {
        float size = ((float) (this.mPreviewSize - PreviewLayout.sItemGap * 2)) / 3.0f;
        float f = ((float) (itemIndex / 3)) * (((float) PreviewLayout.sItemGap) + size);
        float f2 = ((float) (itemIndex % 3)) * (((float) PreviewLayout.sItemGap) + size);
        size /= (float) this.mIconSize;
        if (previewItem == null) {
            return new PreviewItem(this, f2, f, size, 0);
        }
        previewItem.translationX = f2;
        previewItem.translationY = f;
        previewItem.scale = size;
        previewItem.alpha = 0;
        return previewItem;
    }

    /**
     * Moves the canvas to the grid origin plus the slot offset and scales it there. The drawable
     * is drawn at mIconSize square, so the scale shrinks it to the cell size. save/restore keeps
     * the transform from leaking into later drawing. A null drawable draws nothing.
     */
    private void drawPreviewItem(Canvas canvas, PreviewItem previewItem) {
        canvas.save();
        canvas.translate(previewItem.translationX + ((float) this.mPreviewOffsetX), previewItem.translationY + ((float) this.mPreviewOffsetY));
        canvas.scale(previewItem.scale, previewItem.scale);
        Drawable drawable = previewItem.drawable;
        if (drawable != null) {
            drawable.setBounds(0, 0, this.mIconSize, this.mIconSize);
            drawable.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Folder folder = this.mFolder;
        if (folder != null && (folder.getItemCount() != 0 || this.mAnimatingSingleIcon)) {
            // Each item view is cast to WorkspaceItemIcon below; the first one sets the reference
            // icon size.
            ArrayList items = this.mFolder.getItemViews(false);
            if (this.mAnimatingSingleIcon) {
                updateSizeForDrawable(this.mSingleIconPreview.drawable);
            } else if (items.size() > 0) {
                updateSizeForDrawable(((WorkspaceItemIcon) items.get(0)).getIconDrawable());
            }
            // For example, 12 items draw 9 previews, and 5 items with the last one hidden draw 4.
            int i = this.mHideLastItem ? items.size() - 1 : items.size();
            int min = Math.min(i, 9);
            if (!this.mAnimatingSingleIcon) {
                for (int i2 = 0; i2 < min; i2++) {
                    Drawable drawable = ((WorkspaceItemIcon) items.get(i2)).getIconDrawable();
                    this.mCurrentPreview = computePreviewPosition(i2, this.mCurrentPreview);
                    this.mCurrentPreview.drawable = drawable;
                    drawPreviewItem(canvas, this.mCurrentPreview);
                }
            } else {
                drawPreviewItem(canvas, this.mSingleIconPreview);
            }
            // The visible badge is drawn a second time so it sits above the preview icons instead
            // of under them.
            if (this.mBadgeView.getVisibility() == VISIBLE) {
                drawChild(canvas, this.mBadgeView, getDrawingTime());
            }
        }
    }

    /**
     * Scans the contents and shows the badge if any shortcut has non-empty pushText other than
     * "0", stopping at the first match. Each element is cast to AppShortcut.
     */
    private void updateBadgeVisibility() {
        boolean hasBadge = false;
        Iterator it = mFolderInfo.contents.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AppShortcut workspaceItemInfo = (AppShortcut) it.next();
            if (workspaceItemInfo != null && !TextUtils.isEmpty(workspaceItemInfo.pushText)
                    && !workspaceItemInfo.pushText.equals("0")) {
                hasBadge = true;
                break;
            }
        }
        setBadgeVisible(hasBadge);
    }

    /**
     * Hidden means INVISIBLE, so the badge keeps its layout space.
     */
    private void setBadgeVisible(boolean visible) {
        if (visible) {
            this.mBadgeView.setVisibility(View.VISIBLE);
            return;
        }
        this.mBadgeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Sizes are refreshed from the animated drawable before slot 0 is computed. The centering
     * offsets are (previewSize - intrinsic size)/2 in each direction. These go, with the slot, to
     * AnimationUpdate on a 0-to-1 animator that runs 350 ms. The drawable is stored before start
     * so dispatchDraw can paint it.
     */
    private void animateSingleIcon(Drawable drawable, int startDelay) {
        updateSizeForDrawable(drawable);
        PreviewItem computePreviewItem = computePreviewPosition(0, null);
        float intrinsicWidth = (float) ((this.mPreviewSize - drawable.getIntrinsicWidth()) / 2);
        float intrinsicHeight = (float) ((this.mPreviewSize - drawable.getIntrinsicHeight()) / 2);
        this.mSingleIconPreview.drawable = drawable;
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        animator.addUpdateListener(new AnimationUpdate(this, intrinsicWidth, computePreviewItem, intrinsicHeight));
        animator.addListener(new AnimationEnd(this));
        animator.setDuration(350L);
        animator.start();
    }

    /**
     * Hidden uses INVISIBLE, so the title keeps its space and the icon does not shift.
     */
    public final void setTitleVisible(boolean visible) {
        if (visible) {
            this.mFolderName.setVisibility(View.VISIBLE);
            return;
        }
        this.mFolderName.setVisibility(View.INVISIBLE);
    }

    public final boolean isTitleVisible() {
        return this.mFolderName.getVisibility() == VISIBLE;
    }

    @Override
    public final void onItemAdded(AppShortcut itemInfo) {
        if (!TextUtils.isEmpty(itemInfo.pushText) && !itemInfo.pushText.equals("0")) {
            setBadgeVisible(true);
        }
        invalidate();
        requestLayout();
    }

    @Override
    public final void onItemsAdded(List itemInfos) {
        if (itemInfos != null && !itemInfos.isEmpty()) {
            Iterator it = itemInfos.iterator();
            while (it.hasNext()) {
                AppShortcut workspaceItemInfo = (AppShortcut) it.next();
                if (!TextUtils.isEmpty(workspaceItemInfo.pushText) && !workspaceItemInfo.pushText.equals("0")) {
                    setBadgeVisible(true);
                    break;
                }
            }
            invalidate();
            requestLayout();
        }
    }

    @Override
    public final void onItemRemoved(AppShortcut itemInfo) {
        if (!TextUtils.isEmpty(itemInfo.pushText)) {
            updateBadgeVisibility();
        }
        invalidate();
        requestLayout();
    }

    @Override
    public final void onContentsChanged() {
        invalidate();
        requestLayout();
    }

    @Override
    public final void onItemUpdated(AppShortcut itemInfo) {
        updateBadgeVisibility();
        invalidate();
        requestLayout();
    }

    @Override
    public final void onTitleChanged(CharSequence string) {
        this.mFolderName.setText(string.toString());
        this.mPreviewBackground.setContentDescription(string.toString());
    }

    public final ImageView getPreviewView() {
        return this.mPreviewBackground;
    }
}
