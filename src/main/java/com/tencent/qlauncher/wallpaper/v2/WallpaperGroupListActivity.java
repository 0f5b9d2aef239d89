/*
 * Lists the wallpapers of one online group from the manager's cache and asks the server for more
 * through it. This activity is the manager's listener while resumed. On each resume it shows
 * whatever is cached and requests data only when nothing is cached yet. Load-more and retry send
 * the same group request. Results for other groups are ignored, but any failure shows the failed
 * state.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.wallpaper.v2.view.WallpaperPageView;
import com.tencent.qube.memory.BitmapCache;
import com.tencent.qube.memory.CacheableDrawableWorker;
import com.tencent.settings.fragment.BaseSettingActivity;
import com.tencent.settings.v2.SettingHeaderView;

/**
 * The wallpapers of one online group (extras "groupId", "groupName"), loaded from the server
 * through WallpaperDataManager; a tap opens WallpaperDetailActivity on that group.
 */
public class WallpaperGroupListActivity extends BaseSettingActivity implements NetEventCallback,
        WallpaperPageView.PageCallback {
    private WallpaperPageView pageView;
    private int groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getIntExtra("groupId", 0);
        String name = getIntent().getStringExtra("groupName");

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.setting_layout_bg);
        SettingHeaderView header = new SettingHeaderView(this,
                name != null ? name : getString(R.string.setting_beautification_wallpaper));
        header.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        });
        content.addView(header.getContentView());
        pageView = new WallpaperPageView(this);
        BitmapCache loader = new BitmapCache(this, CacheableDrawableWorker.getDiskCacheDir(this, "wallpaper", true));
        loader.setMemoryCacheSize(0.2f);
        pageView.setImageLoader(loader);
        pageView.setCallback(this);
        content.addView(pageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(createPagedViewWithView(content));
    }

    @Override
    protected void onResume() {
        super.onResume();
        WallpaperDataManager.getInstance().setListener(this);
        // Cached entries appear first; the server is asked only if the page is still empty after
        // that.
        showGroup();
        if (pageView.getEntries().isEmpty()) {
            onRetry();
        }
    }

    private void showGroup() {
        pageView.setEntries(WallpaperDataManager.getInstance().getColumnWallpapers(groupId), groupId);
    }

    @Override
    public void onLoadMore() {
        // Loading more sends the same request for this group as a retry.
        onRetry();
    }

    @Override
    public void onRetry() {
        pageView.setLoading(true);
        // Unlike the main screen's group request, this one passes false and the group id.
        WallpaperDataManager.getInstance().requestOnlineWallpaper(false, 0, groupId);
    }

    @Override
    public void onOnlineWallpaperLoaded(boolean success, int groupId, int count) {
        // The spinner stops for any result, including one for another group.
        pageView.setLoading(false);
        if (success && groupId == this.groupId) {
            showGroup();
        } else if (!success) {
            pageView.showLoadFailed();
        }
    }

    @Override
    public void onRollingCacheLoaded(boolean success) {
    }

    @Override
    public void onLocalCacheLoaded(boolean success) {
    }

    @Override
    public void onLocalCheckResult(boolean added) {
    }

    @Override
    public void onSaveComplete() {
    }
}
