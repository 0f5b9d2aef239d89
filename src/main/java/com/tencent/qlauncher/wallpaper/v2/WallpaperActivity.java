package com.tencent.qlauncher.wallpaper.v2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.qube.memory.BitmapCache;
import com.tencent.qube.memory.CacheableDrawableWorker;
import com.tencent.qube.memory.ImageRequest;
import com.tencent.settings.fragment.BaseSettingActivity;
import com.tencent.settings.v2.SettingHeaderView;

import java.util.List;

/**
 * The wallpaper screen opened from the settings and from edit mode: the stored wallpapers that fit
 * the screen (WallpaperDataManager) as a grid of thumbnails; a tap sets one as the wallpaper.
 */
public class WallpaperActivity extends BaseSettingActivity implements NetEventCallback {
    private static final int COLUMNS = 3;

    /** Read and replaced off the main thread (prepareData, refresh), shown on it. */
    private volatile List wallpapers;
    private BitmapCache thumbnailCache;
    private WallpaperGridAdapter adapter;
    private int thumbWidth;
    private int thumbHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so its handler runs on the main looper.
        WallpaperDataManager.getInstance().setListener(this);

        int gap = getResources().getDimensionPixelSize(R.dimen.theme_thumbnail_image_gap);
        thumbWidth = (DisplayHelper.getInstance().getScreenWidth() - gap * (COLUMNS + 1)) / COLUMNS;
        thumbHeight = thumbWidth * DisplayHelper.getInstance().getRealScreenHeight()
                / Math.max(1, DisplayHelper.getInstance().getScreenWidth());
        thumbnailCache = new BitmapCache(this, CacheableDrawableWorker.getCacheDirectory(this, "wallpaper", true));
        thumbnailCache.setMemoryCacheSize(0.25f);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.setting_layout_bg);
        SettingHeaderView header = new SettingHeaderView(this, getString(R.string.setting_beautification_wallpaper));
        header.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        });
        content.addView(header.getContentView());
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setPadding(gap, gap, gap, gap);
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        adapter = new WallpaperGridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (WallpaperDataManager.applyWallpaperService(WallpaperActivity.this,
                        (WallpaperEntry) adapter.getItem(position))) {
                    finishWithAnimation();
                }
            }
        });
        content.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(createPagedViewWithView(content));

        new WallpaperActivityTask(this).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WallpaperDataManager.getInstance().setListener(null);
    }

    /** Loads the stored wallpapers that fit the screen (WallpaperActivityTask, off the main thread). */
    final void prepareData() {
        wallpapers = WallpaperDataManager.getInstance().getFilteredWallpapers(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Reloads them after the manager changed its lists (ActivityRefreshTask). */
    final void refresh() {
        prepareData();
    }

    @Override
    public void onOnlineWallpaperLoaded(boolean success, int groupId, int count) {
    }

    @Override
    public void onRollingCacheLoaded(boolean success) {
    }

    @Override
    public void onLocalCacheLoaded(boolean success) {
        new ActivityRefreshTask(this).execute();
    }

    @Override
    public void onLocalCheckResult(boolean added) {
        if (added) {
            new ActivityRefreshTask(this).execute();
        }
    }

    @Override
    public void onSaveComplete() {
        new ActivityRefreshTask(this).execute();
    }

    private final class WallpaperGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            List list = wallpapers;
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return wallpapers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                Context context = parent.getContext();
                view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setLayoutParams(new AbsListView.LayoutParams(thumbWidth, thumbHeight));
            }
            WallpaperEntry entry = (WallpaperEntry) getItem(position);
            ImageRequest request = new ImageRequest();
            request.url = entry.thumbnailUrl;
            request.source = Integer.valueOf(entry.origin);
            request.reqWidth = thumbWidth;
            request.reqHeight = thumbHeight;
            thumbnailCache.loadImage(request, view);
            return view;
        }
    }
}
