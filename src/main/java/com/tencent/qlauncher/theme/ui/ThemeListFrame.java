/*
 * Shows a GridView and a hidden status text stacked in one frame, and on every attach calls
 * refreshList, which shows the cached list and then asks ThemeDataManager for fresh data with this
 * frame as observer. The manager answers through onThemeChanged, which reloads the adapter and
 * swaps in the retry link on an empty failure, and onDataChanged, which only redraws. Touches on
 * the grid are also fed to a gesture detector whose listener holds the adapter, without taking
 * them from the grid. Detaching removes the frame as observer.
 */
package com.tencent.qlauncher.theme.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;
import com.tencent.qlauncher.theme.controller.ThemeDataObserver;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.memory.ImageRequest;
import com.tencent.qube.memory.MemoryEngine;

import java.util.List;

/**
 * A three-column grid of themes of one type: 0 the installed ones, 1 the theme server's catalogue
 * (pages of 60, the next page asked for by a downward swipe while the grid is short). When the
 * catalogue cannot be fetched a retry link takes the grid's place.
 */
public class ThemeListFrame extends FrameLayout implements ThemeDataObserver, View.OnTouchListener {

    /** Decode scale of the thumbnails: the display density, capped by the adapter at 1. */
    float scale;
    int itemSize;
    int itemWidth;
    int itemHeight;
    int itemPadding;

    private final int themeType;
    private final GridView gridView;
    private final ThemeGridAdapter adapter;
    private final GestureDetector gestureDetector;
    private final TextView statusView;
    private Bitmap defaultBitmap;

    public ThemeListFrame(Context context, int themeType) {
        super(context);
        this.themeType = themeType;
        int gap = getResources().getDimensionPixelSize(R.dimen.theme_thumbnail_image_gap);
        // For example, a density of 2.0 would be capped to 1 by the adapter, per the field's
        // comment.
        scale = getResources().getDisplayMetrics().density;
        // Four gaps are taken off the screen width: the grid's left and right padding plus the two
        // spacings between three columns. For example, 1080 px and a gap of 10 give (1080 - 40) /
        // 3 = 346 wide and 346 * 355 / 200 = 614 high.
        itemWidth = (int) ((DisplayHelper.getInstance().getScreenWidth() - gap * 4) / 3.0f);
        itemHeight = (int) (itemWidth * 355 / 200.0f);
        itemSize = itemWidth;
        itemPadding = itemWidth;

        gridView = new GridView(context);
        gridView.setNumColumns(3);
        gridView.setPadding(gap, 0, gap, 0);
        gridView.setHorizontalSpacing(gap);
        gridView.setVerticalSpacing(gap);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // A transparent selector removes the grid's pressed and focused highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ThemeGridAdapter(this, themeType);
        gridView.setAdapter(adapter);
        gestureDetector = new GestureDetector(context, new ThemeListGestureListener(this, adapter));
        gridView.setOnTouchListener(this);
        addView(gridView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        statusView = new TextView(context);
        statusView.setGravity(Gravity.CENTER);
        // Without a link movement method the ClickableSpan of the retry text would not receive
        // taps.
        statusView.setMovementMethod(LinkMovementMethod.getInstance());
        statusView.setVisibility(View.GONE);
        addView(statusView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** The placeholder behind a thumbnail that is still loading. */
    final Bitmap getDefaultBitmap() {
        // Decoded once on first use and then shared by every cell.
        if (defaultBitmap == null) {
            defaultBitmap = MemoryEngine.getInstance().decodeResource(getResources(), R.drawable.theme_thumbnail_loading_icon);
        }
        return defaultBitmap;
    }

    /** The thumbnail request of a theme (an apk's entries are read from its local file). */
    static ImageRequest getPreviewKey(ThemeListFrame frame, ThemeInfo theme) {
        ImageRequest request = new ImageRequest();
        request.url = theme.thumbnailUrl;
        request.source = theme.localPath;
        request.reqWidth = frame.itemWidth;
        request.reqHeight = frame.itemHeight;
        // Each request asks for the cell's size, and RGB_565 uses 2 bytes per pixel with no alpha,
        // half of ARGB_8888.
        request.config = Bitmap.Config.RGB_565;
        return request;
    }

    /**
     * Shows what is cached and asks for more: the installed themes are (re)loaded, the catalogue's
     * next page is requested. page 0 starts over from the cached list.
     */
    static void refreshList(ThemeListFrame frame, int page) {
        // Hiding the status and showing the grid first means a refresh started from the retry link
        // brings the grid back before new data arrives.
        frame.statusView.setVisibility(View.GONE);
        frame.gridView.setVisibility(View.VISIBLE);
        frame.showThemes();
        // The catalogue asks for an update of 60 items; the installed list is reloaded whole.
        if (frame.themeType == 1) {
            ThemeDataManager.getInstance().requestUpdate(frame, 60);
        } else {
            ThemeDataManager.getInstance().requestThemeData(frame);
        }
    }

    private void showThemes() {
        // The catalogue shows the manager's pending themes; the installed type shows its sorted
        // list.
        List themes = themeType == 1 ? ThemeDataManager.getInstance().getPendingThemes()
                : ThemeDataManager.getInstance().getSortedThemes();
        adapter.setThemes(themes);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onThemeChanged(int type, boolean success) {
        if (type != themeType) {
            return;
        }
        showThemes();
        // The retry link replaces the grid only when the catalogue failed and there is nothing to
        // show; a failure with cached items keeps the grid.
        if (type == 1 && !success && adapter.getCount() == 0) {
            SpannableString retry = new SpannableString(getContext().getString(R.string.retry));
            // The span covers the whole text, so a tap anywhere on it counts.
            retry.setSpan(new ThemeListClickableSpan(this), 0, retry.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            statusView.setText(retry);
            statusView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDataChanged() {
        // The list reference stays the same; cells are only redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onPushChanged(boolean pushEnabled) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning false leaves scrolling and item clicks to the GridView; the detector only
        // watches.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts over from page 0, so coming back to the screen reloads the list.
        refreshList(this, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeDataManager.getInstance().removeObserver(this);
    }
}
