package com.tencent.qlauncher.wallpaper.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.wallpaper.v2.base.WallpaperLayoutParams;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;
import com.tencent.qube.memory.CacheableDrawableWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of wallpaper thumbnails, two a row (WallpaperPageAdapter). A tap opens the wallpaper's
 * detail (or, on a subclass page, the group list of that group); in selection mode a tap marks it
 * instead. Scrolling near the end asks the callback for more; an empty page shows a retry text.
 */
public class WallpaperPageView extends FrameLayout {

    /** Told when the page wants more wallpapers or a new try after a failed load. */
    public interface PageCallback {
        void onLoadMore();

        void onRetry();
    }

    /** Told before a wallpaper is opened, on long presses and when the selection changes. */
    public interface SelectionListener {
        void onBeforeOpen();

        void onItemLongClick(WallpaperThumbnailItemView view, int position);

        void onSelectionChanged(int count);
    }

    List items = new ArrayList();
    final ListView listView;
    private final TextView emptyView;
    private final WallpaperPageAdapter adapter;

    CacheableDrawableWorker imageLoader;
    PageCallback callback;
    SelectionListener selectionListener;
    final GestureDetector gestureDetector;
    final View.OnClickListener thumbnailClickListener;
    final View.OnLongClickListener thumbnailLongClickListener;

    int thumbnailWidth;
    int thumbnailHeight;
    int iconAreaHeight;
    int groupId;
    float lastTouchY = -1f;
    boolean showInfoBar;
    boolean selectionMode;
    boolean isSubclassPage;
    boolean longPressEnabled;
    boolean touchAsLongClick = true;
    boolean isLoading;
    private final ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();

    public WallpaperPageView(Context context) {
        this(context, null);
    }

    public WallpaperPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] params = WallpaperLayoutParams.getInstance(context).getThumbnailParams();
        thumbnailWidth = params[0];
        thumbnailHeight = params[1];
        iconAreaHeight = getResources().getDimensionPixelSize(R.dimen.wallpaper_group_thumbnail_padding_vertical) * 2;
        thumbnailClickListener = new WallpaperPageItemClickListener(this);
        thumbnailLongClickListener = new WallpaperPageItemLongClickListener(this);
        gestureDetector = new GestureDetector(context, new WallpaperPageGestureListener(this));

        listView = new ListView(context);
        listView.setDivider(null);
        listView.setDividerHeight(params[2]);
        listView.setPadding(0, params[2], 0, params[2]);
        listView.setClipToPadding(false);
        listView.setOnTouchListener(new WallpaperPageTouchListener(this));
        adapter = new WallpaperPageAdapter(this, context);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.setting_wallpaper_bad_network);
        emptyView.setOnClickListener(new WallpaperPageRetryListener(this));
        emptyView.setVisibility(View.GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows these wallpapers (WallpaperEntry); groupId is what a tap hands to the detail screen. */
    public final void setEntries(List entries, int groupId) {
        this.groupId = groupId;
        items = entries == null ? new ArrayList() : new ArrayList(entries);
        selectedIndexes.clear();
        emptyView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    public final List getEntries() {
        return items;
    }

    public final void setImageLoader(CacheableDrawableWorker imageLoader) {
        this.imageLoader = imageLoader;
    }

    public final void setCallback(PageCallback callback) {
        this.callback = callback;
    }

    public final void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /** A subclass page lists groups: a tap opens the group's list, tiles show their name. */
    public final void setSubclassPage(boolean subclassPage) {
        this.isSubclassPage = subclassPage;
        this.showInfoBar = subclassPage;
    }

    public final void setLongPressEnabled(boolean enabled) {
        this.longPressEnabled = enabled;
    }

    public final void setLoading(boolean loading) {
        this.isLoading = loading;
    }

    /** A failed load of an empty page offers a retry. */
    public final void showLoadFailed() {
        isLoading = false;
        if (items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public final void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (!selectionMode) {
            selectedIndexes.clear();
        }
        adapter.notifyDataSetChanged();
    }

    public final boolean isSelectionMode() {
        return selectionMode;
    }

    final boolean isPhotoSelected(int index) {
        return selectedIndexes.contains(Integer.valueOf(index));
    }

    final void selectImageByIndex(int index) {
        if (!isPhotoSelected(index)) {
            selectedIndexes.add(Integer.valueOf(index));
        }
        onSelectionChanged();
    }

    final void deselectImageByIndex(int index) {
        selectedIndexes.remove(Integer.valueOf(index));
        onSelectionChanged();
    }

    /** Marks these entries (equal protoUrl) as selected. */
    public final void selectEntries(List entries) {
        selectedIndexes.clear();
        for (int i = 0; i < items.size(); i++) {
            if (entries != null && entries.contains(items.get(i))) {
                selectedIndexes.add(Integer.valueOf(i));
            }
        }
        onSelectionChanged();
    }

    /** The selected wallpapers, in list order. */
    public final List getSelectedEntries() {
        List selected = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            if (isPhotoSelected(i)) {
                selected.add((WallpaperEntry) items.get(i));
            }
        }
        return selected;
    }

    private void onSelectionChanged() {
        adapter.notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedIndexes.size());
        }
    }
}
