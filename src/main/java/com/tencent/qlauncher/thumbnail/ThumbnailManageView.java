package com.tencent.qlauncher.thumbnail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.common.ActionEvent;
import com.tencent.qlauncher.common.BitmapIconDrawable;
import com.tencent.qlauncher.common.WorkspaceView;
import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.drag.DragSource;
import com.tencent.qlauncher.home.CellLayout;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.home.WorkspaceScreen;
import com.tencent.qlauncher.model.ProgressShortcutInfo;
import com.tencent.qube.display.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen manager: a thumbnail of each workspace page, nine to a page of its own pager, and a
 * last "add" thumbnail. A tap opens that page; the delete mark removes an empty page; a long press
 * picks a thumbnail up to move the page elsewhere. Each thumbnail's info holds the workspace index
 * of its page (progress), its pager page (screen), the default-page mark (isInstalling) and the
 * current-page mark (isFailed).
 */
public class ThumbnailManageView extends FrameLayout implements DragSource {
    /** Size of a thumbnail cell, read by the pager pages when they are built. */
    static int mPreviewWidth;
    static int mPreviewHeight;

    private static final int COLUMNS = 3;
    private static final int PER_PAGE = COLUMNS * COLUMNS;
    private static final int MAX_SCREENS = 45;

    final Launcher launcher;
    /** Page thumbnails in workspace order (the add thumbnail is not among them). */
    final List<Thumbnail> thumbnailList = new ArrayList<Thumbnail>();
    final WorkspaceView pagedView;
    final ThumbnailIndicator indicator;
    boolean animating = false;
    Thumbnail hoverThumbnail;
    /** Thumbnail being moved, and its info as it was when picked up. */
    View dragView;
    ProgressShortcutInfo dragInfo;
    ProgressShortcutInfo targetInfo;
    /** Reorder waiting on the alarm: the dragged thumbnail's index and where it goes. */
    int fromIndex = -1;
    int toIndex = -1;

    private Thumbnail addThumbnail;
    private Thumbnail selectedThumbnail;
    private boolean dragging = false;
    private boolean editing = false;
    private final ActionEvent reorderAlarm = new ActionEvent();
    private float grabX;
    private float grabY;

    public ThumbnailManageView(Context context) {
        this(context, null);
    }

    public ThumbnailManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = (Launcher) context;
        int screenWidth = DisplayHelper.getInstance().getScreenWidth();
        int screenHeight = DisplayHelper.getInstance().getScreenHeight();
        mPreviewWidth = screenWidth * 4 / 15;
        mPreviewHeight = screenHeight * 4 / 15;
        pagedView = new WorkspaceView(context, null);
        addView(pagedView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new ThumbnailIndicator(context, null);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.screenManageRightEdge) * 2);
        indicatorParams.gravity = android.view.Gravity.BOTTOM;
        addView(indicator, indicatorParams);
        pagedView.setPageListener((current, count) -> indicator.updatePages(current, count));
        reorderAlarm.setListener(new ManageViewCallback(this));
        setBackgroundColor(0xCC000000);
    }

    /** True when cell a comes after cell b reading left to right, top to bottom. */
    public static boolean readingOrderGreaterThan(int[] a, int[] b) {
        return a[1] > b[1] || (a[1] == b[1] && a[0] > b[0]);
    }

    final Workspace getWorkspace() {
        return launcher.getWorkspace();
    }

    /** Shows the manager over the home screen, growing out of the current page's thumbnail. */
    public final void open() {
        buildThumbnails();
        Thumbnail current = getCurrentThumbnail();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, "alpha", 0.0F, 1.0F),
                ObjectAnimator.ofFloat(this, "scaleX", 1.5F, 1.0F),
                ObjectAnimator.ofFloat(this, "scaleY", 1.5F, 1.0F));
        set.setDuration(300L);
        set.addListener(new ManageViewAnimatorListener(this, current));
        set.start();
    }

    /** Builds a thumbnail for each workspace page from the page as it is drawn now. */
    private void buildThumbnails() {
        for (Thumbnail thumbnail : thumbnailList) {
            thumbnail.clearPreview();
            thumbnail.clearDockbar();
        }
        thumbnailList.clear();
        Workspace workspace = getWorkspace();
        int current = workspace.getCurrentScreen();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            Thumbnail thumbnail = createThumbnail();
            thumbnail.setIndex(i);
            thumbnail.setHouse(i == LauncherManagerRefined.getDefaultScreen());
            if (i == current) {
                thumbnail.setCurrent(true);
            }
            CellLayout layout = workspace.getLayoutAt(i);
            thumbnail.getPreview().setImageDrawable(new BitmapIconDrawable(capture(layout)));
            if (layout != null && !layout.isEmptyLayout()) {
                thumbnail.hideDelete();
            }
            thumbnailList.add(thumbnail);
        }
        CellLayout hotseat = launcher.getHotseat().getCellLayout();
        if (hotseat != null && !thumbnailList.isEmpty()) {
            Bitmap dock = capture(hotseat);
            for (Thumbnail thumbnail : thumbnailList) {
                thumbnail.getDockbar().setImageBitmap(dock);
            }
        }
        addThumbnail = createThumbnail();
        addThumbnail.hideDelete();
        addThumbnail.getPreview().setImageResource(R.drawable.launcher_screen_add_button);
        addThumbnail.setOnClickListener(new AddScreenClickListener(this, addThumbnail));
        addThumbnail.setOnLongClickListener(null);
        resetLayout();
        pagedView.currentPage = Math.max(0, indexOfThumbnail(getCurrentThumbnail())) / PER_PAGE;
        updatePages();
    }

    private Bitmap capture(View page) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mPreviewWidth), Math.max(1, mPreviewHeight), Bitmap.Config.ARGB_8888);
        if (page != null && page.getWidth() > 0 && page.getHeight() > 0) {
            Canvas canvas = new Canvas(bitmap);
            canvas.scale((float) mPreviewWidth / page.getWidth(), (float) mPreviewHeight / page.getHeight());
            page.draw(canvas);
        }
        return bitmap;
    }

    /** A new thumbnail: preview, dock bar strip and delete mark; a tap opens its page. */
    final Thumbnail createThumbnail() {
        Thumbnail thumbnail = new Thumbnail(getContext());
        ImageView preview = new ImageView(getContext());
        preview.setId(R.id.preview);
        preview.setScaleType(ImageView.ScaleType.FIT_XY);
        thumbnail.addView(preview, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView dockbar = new ImageView(getContext());
        dockbar.setId(R.id.dockbar);
        RelativeLayout.LayoutParams dockParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mPreviewHeight / 6);
        dockParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        thumbnail.addView(dockbar, dockParams);
        ImageView delete = new ImageView(getContext());
        delete.setId(R.id.delete);
        delete.setImageResource(android.R.drawable.ic_delete);
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        thumbnail.addView(delete, deleteParams);
        thumbnail.onFinishInflate();
        thumbnail.setOnClickListener(new ThumbnailClickListener(this));
        thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return startMove((Thumbnail) view);
            }
        });
        return thumbnail;
    }

    final int indexOfThumbnail(Thumbnail thumbnail) {
        return thumbnailList.indexOf(thumbnail);
    }

    /** Puts the thumbnail in a cell of layout; screen is the pager page it is on. */
    final void placeThumbnail(CellLayout layout, Thumbnail thumbnail, int cellX, int cellY, int screen) {
        if (thumbnail.getParent() instanceof ViewGroup) {
            ((ViewGroup) thumbnail.getParent()).removeView(thumbnail);
        }
        thumbnail.getInfo().screen = screen;
        CellLayout.LayoutParams params = new CellLayout.LayoutParams(cellX, cellY, 1, 1);
        layout.addViewToCellLayout(thumbnail, -1, thumbnail.getId(), params, true);
    }

    /** Places every thumbnail, then the add thumbnail, in reading order over as many pages as needed. */
    final void resetLayout() {
        boolean canAdd = thumbnailList.size() < MAX_SCREENS && addThumbnail != null;
        int total = thumbnailList.size() + (canAdd ? 1 : 0);
        int pages = Math.max(1, (total + PER_PAGE - 1) / PER_PAGE);
        for (int i = 0; i < pagedView.getChildCount(); i++) {
            ((CellLayout) pagedView.getChildAt(i)).removeAllViews();
        }
        while (pagedView.getChildCount() < pages) {
            ThumbnailCellLayout page = new ThumbnailCellLayout(getContext());
            page.setGridSize(COLUMNS, COLUMNS);
            pagedView.addView(page);
        }
        while (pagedView.getChildCount() > pages) {
            pagedView.removeViewAt(pagedView.getChildCount() - 1);
        }
        for (int i = 0; i < total; i++) {
            Thumbnail thumbnail = i < thumbnailList.size() ? thumbnailList.get(i) : addThumbnail;
            int cell = i % PER_PAGE;
            placeThumbnail((CellLayout) pagedView.getChildAt(i / PER_PAGE), thumbnail,
                    cell % COLUMNS, cell / COLUMNS, i / PER_PAGE);
        }
        if (addThumbnail != null && !canAdd && addThumbnail.getParent() instanceof ViewGroup) {
            ((ViewGroup) addThumbnail.getParent()).removeView(addThumbnail);
        }
    }

    /** Shows the pager's page and count on the indicator. */
    final void updatePages() {
        indicator.updatePages(pagedView.currentPage, pagedView.getChildCount());
    }

    // ---- selection and closing

    final Thumbnail getCurrentThumbnail() {
        for (Thumbnail thumbnail : thumbnailList) {
            if (thumbnail.isCurrent()) {
                return thumbnail;
            }
        }
        int current = getWorkspace().getCurrentScreen();
        return current >= 0 && current < thumbnailList.size() ? thumbnailList.get(current) : null;
    }

    final Thumbnail getSelectedThumbnail() {
        return selectedThumbnail;
    }

    /** Makes the thumbnail's page the workspace's current one and marks it. */
    final void updateCurrentThumbnail(Thumbnail thumbnail) {
        int index = indexOfThumbnail(thumbnail);
        if (index < 0) {
            return;
        }
        for (Thumbnail other : thumbnailList) {
            if (other != thumbnail && other.isCurrent()) {
                other.getInfo().isFailed = false;
                other.setBackgroundDrawable(null);
            }
        }
        thumbnail.setCurrent(true);
        getWorkspace().setCurrentScreen(index);
    }

    /** The thumbnail picked to open; with exit the manager closes onto it. */
    final void selectThumbnail(Thumbnail thumbnail, boolean exit) {
        selectedThumbnail = thumbnail;
        updateCurrentThumbnail(thumbnail);
        if (exit) {
            hoverThumbnail = thumbnail;
        }
    }

    /** Closes the manager, zooming into the selected (else the current) page. */
    final void exit() {
        if (animating) {
            return;
        }
        Thumbnail target = selectedThumbnail != null ? selectedThumbnail : getCurrentThumbnail();
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        set.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(this, "alpha", 1.0F, 0.0F),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(this, "scaleX", 1.0F, 1.5F),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(this, "scaleY", 1.0F, 1.5F));
        set.setDuration(300L);
        set.addListener(new ThumbnailAnimationListener(this, target));
        set.start();
    }

    /** Before the closing zoom: the target thumbnail loses its marks so only the page shows. */
    final void prepareZoom(Thumbnail thumbnail) {
        if (thumbnail != null) {
            thumbnail.hideDelete();
            selectedThumbnail = thumbnail;
        }
    }

    /** After the closing zoom: the workspace shows the chosen page and the manager goes away. */
    final void finishZoom() {
        Thumbnail target = selectedThumbnail;
        int index = indexOfThumbnail(target);
        if (index >= 0) {
            getWorkspace().setCurrentScreenAndScroll(index, false);
        }
        for (Thumbnail thumbnail : thumbnailList) {
            thumbnail.clearPreview();
            thumbnail.clearDockbar();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** At the start of the opening: the thumbnail it grows from is the hovered one. */
    final void attachThumbnail(Thumbnail thumbnail) {
        hoverThumbnail = thumbnail;
        if (thumbnail != null) {
            thumbnail.setAlpha(0.0F);
        }
    }

    /** At the end of the opening: the thumbnail shows and the background comes back. */
    final void finishAnimation() {
        if (hoverThumbnail != null) {
            hoverThumbnail.setAlpha(1.0F);
        }
        setBackgroundColor(0xCC000000);
    }

    // ---- adding and deleting pages

    /** Removes the (empty) page of the thumbnail from the workspace and the manager. */
    final void deleteThumbnail(Thumbnail thumbnail) {
        int index = indexOfThumbnail(thumbnail);
        Workspace workspace = getWorkspace();
        CellLayout layout = index < 0 ? null : workspace.getLayoutAt(index);
        if (layout == null || !layout.isEmptyLayout() || index == workspace.getCurrentScreen()) {
            return;
        }
        workspace.removeEmptyScreen(index);
        thumbnailList.remove(thumbnail);
        if (thumbnail.getParent() instanceof ViewGroup) {
            ((ViewGroup) thumbnail.getParent()).removeView(thumbnail);
        }
        resetLayout();
        pagedView.removeEmptyPages();
        onShiftFinished(thumbnail);
    }

    /** After a page left: its thumbnail's bitmaps go, the rest are numbered again. */
    final void onShiftFinished(Thumbnail thumbnail) {
        thumbnail.clearPreview();
        thumbnail.clearDockbar();
        for (int i = 0; i < thumbnailList.size(); i++) {
            Thumbnail other = thumbnailList.get(i);
            other.setIndex(i);
        }
        updatePages();
    }

    /** A short fade-in of a page whose thumbnails moved. */
    final Animator createAnimator(boolean reverse, CellLayout layout) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(layout, "alpha", reverse ? 1.0F : 0.6F, reverse ? 0.6F : 1.0F);
        animator.setDuration(230L);
        return animator;
    }

    final void runLayoutAnimation(Animator animator, CellLayout layout) {
        layout.requestLayout();
        animator.start();
    }

    // ---- moving pages

    private boolean startMove(Thumbnail thumbnail) {
        if (animating || dragging || indexOfThumbnail(thumbnail) < 0) {
            return false;
        }
        setDragging(true);
        setEditing(true);
        setDragView(thumbnail);
        setDragInfo(thumbnail.getInfo());
        fromIndex = indexOfThumbnail(thumbnail);
        toIndex = fromIndex;
        thumbnail.bringToFront();
        thumbnail.setScaleX(1.1F);
        thumbnail.setScaleY(1.1F);
        grabX = -1;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragging || animating || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging || dragView == null) {
            return animating || super.onTouchEvent(event);
        }
        CellLayout layout = pagedView.getCurrentCellLayout();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (grabX < 0) {
                    grabX = event.getX() - dragView.getTranslationX();
                    grabY = event.getY() - dragView.getTranslationY();
                }
                dragView.setTranslationX(event.getX() - grabX);
                dragView.setTranslationY(event.getY() - grabY);
                if (layout != null && mPreviewWidth > 0 && mPreviewHeight > 0) {
                    int cellX = Math.min(COLUMNS - 1, Math.max(0, (int) (event.getX() - layout.getLeft() + pagedView.getScrollX())
                            / mPreviewWidth));
                    int cellY = Math.min(COLUMNS - 1, Math.max(0, (int) (event.getY() - layout.getTop()) / mPreviewHeight));
                    int index = Math.min(thumbnailList.size() - 1, pagedView.getTargetPage() * PER_PAGE + cellY * COLUMNS + cellX);
                    if (index != toIndex) {
                        toIndex = index;
                        reorderAlarm.schedule(250L);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reorderAlarm.cancel();
                if (toIndex >= 0 && toIndex != fromIndex) {
                    moveItem(fromIndex, toIndex);
                }
                post(new RemoveThumbnailRunnable(this));
                return true;
            default:
                return true;
        }
    }

    /** Moves the dragged thumbnail from one place in the order to another and lays them out again. */
    final void moveItem(int from, int to) {
        if (from < 0 || to < 0 || from >= thumbnailList.size() || to >= thumbnailList.size() || from == to) {
            return;
        }
        Thumbnail thumbnail = thumbnailList.remove(from);
        thumbnailList.add(to, thumbnail);
        fromIndex = to;
        grabX = -1;
        if (dragView != null) {
            dragView.setTranslationX(0);
            dragView.setTranslationY(0);
        }
        resetLayout();
    }

    final void setDragView(View view) {
        if (view == null && dragView != null) {
            dragView.setTranslationX(0);
            dragView.setTranslationY(0);
            dragView.setScaleX(1.0F);
            dragView.setScaleY(1.0F);
        }
        dragView = view;
    }

    final void setDragInfo(ProgressShortcutInfo info) {
        dragInfo = info;
    }

    final void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    final void setEditing(boolean editing) {
        this.editing = editing;
    }

    final void setHoverThumbnail(Thumbnail thumbnail) {
        hoverThumbnail = thumbnail;
    }

    final void setDropTarget(ProgressShortcutInfo info) {
        targetInfo = info;
    }

    /** Drops a pending reorder. */
    final void clearState() {
        reorderAlarm.cancel();
        fromIndex = -1;
        toIndex = -1;
    }

    /** Shows the thumbnail as it rests: no lift, no offset. */
    final void restoreThumbnail(Thumbnail thumbnail) {
        if (thumbnail != null) {
            thumbnail.setTranslationX(0);
            thumbnail.setTranslationY(0);
            thumbnail.setScaleX(1.0F);
            thumbnail.setScaleY(1.0F);
        }
    }

    /** Marks the current page and shows the pager state again. */
    final void refreshState() {
        Thumbnail current = getCurrentThumbnail();
        if (current != null) {
            updateCurrentThumbnail(current);
        }
        updatePages();
    }

    /** Lays the workspace out again after its pages moved. */
    final void refreshWorkspace() {
        Workspace workspace = getWorkspace();
        workspace.requestLayout();
        workspace.invalidate();
    }

    /**
     * Stores the new page order: each thumbnail's info still holds the workspace index its page
     * had, which maps to its place now; the default page follows its thumbnail.
     */
    final void saveScreenOrder() {
        SparseIntArray order = new SparseIntArray();
        boolean changed = false;
        for (int i = 0; i < thumbnailList.size(); i++) {
            Thumbnail thumbnail = thumbnailList.get(i);
            int old = thumbnail.getInfo().progress;
            order.put(old, i);
            changed |= old != i;
            if (thumbnail.isHouse()) {
                LauncherManagerRefined.setDefaultScreen(i);
            }
            thumbnail.setIndex(i);
        }
        for (int i = 0; i < getWorkspace().getChildCount(); i++) {
            View screen = getWorkspace().getChildAt(i);
            if (screen instanceof WorkspaceScreen) {
                ((WorkspaceScreen) screen).getCellLayout().requestLayout();
            }
        }
        if (changed) {
            LauncherApp.getInstance().getLauncherManager().updateScreenOrder(order);
        }
    }

    @Override
    public final void onDrop(View target, DragObject dragObject, boolean success, boolean clearAll) {
    }
}
