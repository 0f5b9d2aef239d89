/*
 * Shows the launcher's wallpapers in two thumbnail pages over a tab bar: one for the stored
 * wallpapers and one for the server's groups. The settings page can be laid over both.
 * WallpaperDataManager is the single source: this activity registers as its listener on each
 * resume and asks it for data. Its callbacks start ActivityRefreshTask, which rebuilds the stored
 * page through prepareData on a worker thread and then fills the view on the main thread. The
 * online page asks the server for groups only the first time it is shown, and later callbacks
 * redraw it. In rolling-pick mode the tabs are hidden and only the stored page, with its marks, is
 * used.
 */
package com.tencent.qlauncher.wallpaper.v2;

import OPT.WpGroupInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.wallpaper.v2.data.RollingWallpaperEntity;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;
import com.tencent.qlauncher.wallpaper.v2.view.WallpaperPageView;
import com.tencent.qube.memory.BitmapCache;
import com.tencent.qube.memory.CacheableDrawableWorker;
import com.tencent.settings.fragment.BaseSettingActivity;
import com.tencent.settings.fragment.SettingWallpaperManageFragment;
import com.tencent.settings.v2.SettingHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper screen opened from the settings and from edit mode (extra
 * "setting_wallPaper_resource" 2 opens the online page). Two pages of thumbnails: the stored
 * wallpapers that fit the screen (WallpaperDataManager), a tap opening WallpaperDetailActivity on
 * them; and the server's wallpaper groups, a tap opening WallpaperGroupListActivity. A third tab
 * shows the wallpaper settings page (SettingWallpaperManageFragment). Extra "launcher_setting_flag" 1
 * (that page's "select repeat play wallpaper" row) shows the stored ones alone, to be marked; OK
 * stores the marked ones as the rolling list that RepeatWallpaperTask plays.
 */
public class WallpaperActivity extends BaseSettingActivity implements NetEventCallback,
        WallpaperPageView.PageCallback {
    /** Read and replaced off the main thread (prepareData, refresh), shown on it. */
    private volatile List wallpapers;
    /**
     * Stored wallpapers; in rolling-pick mode it also holds the marks that become the rolling
     * list.
     */
    private WallpaperPageView localPage;
    /**
     * Server groups, one tile each; it alone reports load-more and retry to this activity.
     */
    private WallpaperPageView onlinePage;
    /**
     * Set on the first showPage(true), so switching tabs again does not repeat the server request.
     */
    private boolean onlineRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One thumbnail cache, on the "wallpaper" disk folder, serves both pages and takes a
        // quarter of the memory cache share.
        BitmapCache thumbnailCache = new BitmapCache(this, CacheableDrawableWorker.getDiskCacheDir(this, "wallpaper", true));
        thumbnailCache.setMemoryCacheSize(0.25f);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.setting_layout_bg);
        // Read once and used twice: for the header title here, and below to hide the tabs and turn
        // on marking.
        final boolean pickRolling = getIntent().getIntExtra("launcher_setting_flag", 0) == 1;
        SettingHeaderView header = new SettingHeaderView(this, getString(pickRolling
                ? R.string.setting_select_repeat_play_wallpaper : R.string.setting_beautification_wallpaper));
        header.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        });
        content.addView(header.getContentView());

        LinearLayout tabs = new LinearLayout(this);
        Button localTab = new Button(this);
        localTab.setText(R.string.wallpaper_default);
        Button onlineTab = new Button(this);
        onlineTab.setText(R.string.setting_change_wallpaper);
        tabs.addView(localTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tabs.addView(onlineTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // scrolling, repeat play and its interval: the settings page over this one (back closes both)
        Button settingTab = new Button(this);
        settingTab.setText(R.string.setting_beautification_wallpaper_setting);
        settingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Added over the whole window with a back-stack entry, so back removes the
                // fragment before it closes the activity.
                getFragmentManager().beginTransaction().add(android.R.id.content, new SettingWallpaperManageFragment())
                        .addToBackStack(null).commit();
            }
        });
        tabs.addView(settingTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(tabs);

        localPage = new WallpaperPageView(this);
        localPage.setImageLoader(thumbnailCache);
        onlinePage = new WallpaperPageView(this);
        onlinePage.setImageLoader(thumbnailCache);
        // Only the online page gets a callback, so onLoadMore and onRetry come from the group
        // tiles alone.
        onlinePage.setSubclassPage(true);
        onlinePage.setCallback(this);
        content.addView(localPage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(onlinePage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        localTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(false);
            }
        });
        onlineTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(true);
            }
        });
        if (pickRolling) {
            tabs.setVisibility(View.GONE);
            localPage.setSelectionMode(true);
            Button confirm = new Button(this);
            confirm.setText(android.R.string.ok);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each marked entry becomes a RollingWallpaperEntity whose filePath is the
                    // entry's protoUrl; prepareData later reads filePath back into protoUrl to
                    // restore the marks.
                    List rolling = new ArrayList();
                    for (Object picked : localPage.getSelectedEntries()) {
                        RollingWallpaperEntity entity = new RollingWallpaperEntity();
                        entity.filePath = ((WallpaperEntry) picked).protoUrl;
                        entity.source = ((WallpaperEntry) picked).origin;
                        rolling.add(entity);
                    }
                    WallpaperDataManager.getInstance().applyWallpapers(rolling);
                    finishWithAnimation();
                }
            });
            content.addView(confirm);
        }
        setContentView(createPagedViewWithView(content));
        // Any other value of the extra, or its absence, opens the stored page.
        showPage(getIntent().getIntExtra("setting_wallPaper_resource", 0) == 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume, because the group list screen installs itself as the listener
        // while it is open.
        WallpaperDataManager.getInstance().setListener(this);
        new WallpaperActivityTask(this).execute(new Void[0]);
        // loadLocalWallpapers ends in onLocalCacheLoaded, which starts ActivityRefreshTask, so the
        // stored page is built again with the rolling list loaded.
        if (localPage.isSelectionMode()) {
            // the rolling list as stored (onLocalCacheLoaded), which applyWallpapers replaces
            WallpaperDataManager.getInstance().loadLocalWallpapers();
        }
    }

    /**
     * Exactly one page is visible. Showing the online page redraws its tiles from the manager's
     * cache before any answer from the server arrives.
     */
    private void showPage(boolean online) {
        localPage.setVisibility(online ? View.GONE : View.VISIBLE);
        onlinePage.setVisibility(online ? View.VISIBLE : View.GONE);
        if (online) {
            showGroups();
            if (!onlineRequested) {
                onlineRequested = true;
                onRetry();
            }
        }
    }

    /** Loads the stored wallpapers that fit the screen (WallpaperActivityTask, off the main thread). */
    final void prepareData() {
        // Replaces the field on the worker thread; the Runnable reads it later on the main thread,
        // and the volatile field makes the new list visible there.
        wallpapers = WallpaperDataManager.getInstance().getFilteredWallpapers(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // marks made so far stay; none yet: the wallpapers that rotate now are marked
                List picked = localPage.getSelectedEntries();
                localPage.setEntries(wallpapers, 0);
                // Seeding happens only while nothing is marked; once marks exist, a refresh keeps
                // the user's choices instead of the stored list.
                if (localPage.isSelectionMode() && picked.isEmpty()) {
                    for (Object stored : WallpaperDataManager.getInstance().getCachedRollingList()) {
                        // These entries carry only protoUrl, taken from the stored filePath, which
                        // is the key the OK button wrote.
                        WallpaperEntry entry = new WallpaperEntry();
                        entry.protoUrl = ((RollingWallpaperEntity) stored).filePath;
                        picked.add(entry);
                    }
                }
                localPage.selectEntries(picked);
            }
        });
    }

    /** Reloads them after the manager changed its lists (ActivityRefreshTask). */
    final void refresh() {
        prepareData();
    }

    /** The server's groups as tiles: id, name and cover of each. */
    private void showGroups() {
        List groups = WallpaperDataManager.getInstance().getCachedGroups();
        List entries = new ArrayList();
        // A null cache yields an empty list, so the page is cleared rather than left stale.
        for (int i = 0; groups != null && i < groups.size(); i++) {
            WpGroupInfo group = (WpGroupInfo) groups.get(i);
            WallpaperEntry entry = new WallpaperEntry();
            entry.wallpaperId = group.iGroupId;
            entry.name = group.sGroupName;
            entry.thumbnailUrl = group.sPicUrl;
            // The cover serves as both the thumbnail and the full picture of the tile.
            entry.protoUrl = group.sPicUrl;
            // A location of -1 marks an entry as online, the same test WallpaperDetailActivity
            // uses in selectLocation.
            entry.location = -1;
            entry.centerCropPortrait = true;
            entries.add(entry);
        }
        onlinePage.setEntries(entries, 0);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRetry() {
        // The spinner stays until onOnlineWallpaperLoaded clears it, whether the request succeeds
        // or fails.
        onlinePage.setLoading(true);
        WallpaperDataManager.getInstance().requestOnlineWallpaper(true, 0, 0);
    }

    @Override
    public void onOnlineWallpaperLoaded(boolean success, int groupId, int count) {
        onlinePage.setLoading(false);
        if (success) {
            showGroups();
        } else {
            onlinePage.showLoadFailed();
        }
    }

    @Override
    public void onRollingCacheLoaded(boolean success) {
    }

    @Override
    public void onLocalCacheLoaded(boolean success) {
        new ActivityRefreshTask(this).execute(new Void[0]);
    }

    @Override
    public void onLocalCheckResult(boolean added) {
        // Refreshes only when the check found new stored wallpapers; a false result leaves the
        // page as it is.
        if (added) {
            new ActivityRefreshTask(this).execute(new Void[0]);
        }
    }

    @Override
    public void onSaveComplete() {
        new ActivityRefreshTask(this).execute(new Void[0]);
    }
}
