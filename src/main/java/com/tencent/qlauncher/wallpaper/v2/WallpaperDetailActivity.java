/*
 * Pages through a list of wallpapers, each shown full screen by a WallpaperDetailFragment through
 * WallpaperPagerAdapter, with a title and an action bar drawn over them. The activity keeps its
 * own copy of the manager's list, so removing an item changes only these pages. currentEntry
 * follows the selected page and decides which buttons appear. Applying an online wallpaper that is
 * not yet cached starts a download and remembers its id in pendingApplyId. The manager then
 * reports through onSavedOnlineWallpaperData, received as the secondary listener between onCreate
 * and onDestroy, and the wallpaper is set only if that page is still shown. The fragments also
 * call back here to show or hide the controls.
 */
package com.tencent.qlauncher.wallpaper.v2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;
import com.tencent.qube.memory.BitmapCache;
import com.tencent.qube.memory.CacheableDrawableWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpapers of one group, one a page (extras "groupId": 0 or less the stored wallpapers, else
 * the online group; "wallpaperPosition" the page shown first). Its bar sets the shown wallpaper
 * (an online one is downloaded first, DownloadWallpaperTask, and kept as a stored one), crops a
 * stored one (WallpaperCropActivity) and deletes a stored one that may be deleted.
 */
public class WallpaperDetailActivity extends FragmentActivity implements WallpaperSaveCallback {
    /**
     * Read by WallpaperPagerAdapter for its pages. It is always a fresh ArrayList, never the
     * manager's own list.
     */
    List<WallpaperEntry> wallpapers;
    WallpaperEntry currentEntry;
    /**
     * Shared with the page fragments, which load their full-screen pictures through it.
     */
    BitmapCache imageLoader;
    WallpaperDataManager dataManager;
    View bottomBar;
    private ViewPager pager;
    private TextView titleView;
    private Button applyButton;
    private Button cropButton;
    private Button deleteButton;
    private int groupId;
    private boolean controlsVisible = true;
    /**
     * The title's wanted visibility, kept apart from hidingDetail so both conditions can be
     * applied again later.
     */
    private boolean detailVisible = true;
    private boolean hidingDetail;
    /** The online wallpaper being downloaded to be set, -1 none. */
    private int pendingApplyId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = WallpaperDataManager.getInstance();
        dataManager.setSecondaryListener(this);
        imageLoader = new BitmapCache(this, CacheableDrawableWorker.getDiskCacheDir(this, "wallpaper", true));
        imageLoader.setMemoryCacheSize(0.2f);

        groupId = getIntent().getIntExtra("groupId", 0);
        // A group id of 0 or less means the stored wallpapers that fit the screen; a positive id
        // means that online group's list.
        List group = groupId > 0 ? dataManager.getColumnWallpapers(groupId) : dataManager.getFilteredWallpapers(this);
        wallpapers = group == null ? new ArrayList<WallpaperEntry>() : new ArrayList<WallpaperEntry>(group);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        pager.setId(R.id.wallpaper_switcher);
        pager.setAdapter(new WallpaperPagerAdapter(this, getSupportFragmentManager()));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showEntry(position);
            }
        });
        root.addView(pager);

        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x80000000);
        int pad = getResources().getDimensionPixelSize(R.dimen.wallpaper_gallery_item_margin_horizontal);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0x80000000);
        applyButton = addButton(bar, R.string.setting_change_wallpaper);
        cropButton = addButton(bar, R.string.setting_wallpaper_choose);
        deleteButton = addButton(bar, R.string.delete);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyWallpaper();
            }
        });
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WallpaperDetailActivity.this, WallpaperCropActivity.class);
                intent.putExtra("crop_file_path", currentEntry.protoUrl);
                intent.putExtra("crop_source_type", currentEntry.origin);
                startActivity(intent);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(WallpaperDetailActivity.this, 1 | 4 | 128);
                dialog.setTitle(R.string.delete);
                dialog.setMessage(currentEntry.name != null ? currentEntry.name : "");
                dialog.setButtons(android.R.string.ok, R.string.cancel);
                dialog.setButtonListeners(new DeleteWallpaperConfirmListener(WallpaperDetailActivity.this, dialog),
                        new CancelDeleteListener(WallpaperDetailActivity.this, dialog));
                dialog.show();
            }
        });
        bottomBar = bar;
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        // Checked after setContentView: with nothing to show the screen closes at once.
        if (wallpapers.isEmpty()) {
            finish();
            return;
        }
        // Clamped into range: with 5 wallpapers an extra of 9 gives 4 and -2 gives 0.
        int position = Math.max(0, Math.min(wallpapers.size() - 1, getIntent().getIntExtra("wallpaperPosition", 0)));
        pager.setCurrentItem(position, false);
        // Called directly because moving to the item already current, as for page 0, does not
        // report a page change.
        showEntry(position);
    }

    private Button addButton(LinearLayout bar, int text) {
        Button button = new Button(this);
        button.setText(text);
        bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataManager.setSecondaryListener(null);
    }

    /** Online groups show their preview pictures. */
    final boolean isPreviewMode() {
        return groupId > 0;
    }

    private void showEntry(int position) {
        if (position < 0 || position >= wallpapers.size()) {
            return;
        }
        currentEntry = wallpapers.get(position);
        // The author is added only when present, as "name - author".
        titleView.setText(TextUtils.isEmpty(currentEntry.author) ? currentEntry.name
                : currentEntry.name + " - " + currentEntry.author);
        selectLocation(currentEntry.location);
    }

    /** The bar for a wallpaper of that location: -1 online, else stored (crop needs a local file). */
    final void selectLocation(int location) {
        boolean stored = location != -1;
        // Crop needs a stored wallpaper with origin 1, the same value WallpaperCropActivity takes
        // as its source type.
        cropButton.setVisibility(stored && currentEntry.origin == 1 ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(stored && currentEntry.deletable ? View.VISIBLE : View.GONE);
        // Apply is held off while any download for it is pending, on every page.
        applyButton.setEnabled(pendingApplyId == -1);
    }

    private void applyWallpaper() {
        // An online wallpaper whose picture is not cached is downloaded first; the apply finishes
        // later in onSavedOnlineWallpaperData.
        if (currentEntry.location == -1 && !dataManager.isProtoCached(currentEntry.protoUrl)) {
            pendingApplyId = currentEntry.wallpaperId;
            applyButton.setEnabled(false);
            new DownloadWallpaperTask(this, currentEntry).executeOnThreadPool();
            return;
        }
        // A cached online wallpaper is set through its cached copy; a stored one is set as it is.
        WallpaperEntry entry = currentEntry.location == -1 ? WallpaperDataManager.buildCachedEntity(currentEntry) : currentEntry;
        if (WallpaperDataManager.applyWallpaperService(this, entry)) {
            finish();
        } else {
            Toast.makeText(this, R.string.setting_wallpaper_set_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** Before an online wallpaper is downloaded (DownloadWallpaperTask, off the main thread). */
    final void prepareWallpaper(WallpaperEntry entry) {
        if (entry != null) {
            pendingApplyId = entry.wallpaperId;
        }
    }

    @Override
    public void onSavedOnlineWallpaperData(boolean success, int wallpaperId) {
        // Only a save for the id this screen is waiting on leads to setting the wallpaper. Any
        // callback clears the wait and turns Apply back on.
        boolean wanted = wallpaperId != -1 && wallpaperId == pendingApplyId;
        pendingApplyId = -1;
        if (currentEntry != null) {
            selectLocation(currentEntry.location);
        }
        if (!wanted) {
            return;
        }
        // Sets it only if the user is still on that wallpaper. If they downloaded id 7 and then
        // moved to id 9, a successful save still shows the set-failed message.
        if (success && currentEntry != null && currentEntry.wallpaperId == wallpaperId
                && WallpaperDataManager.applyWallpaperService(this, WallpaperDataManager.buildCachedEntity(currentEntry))) {
            finish();
        } else {
            Toast.makeText(this, success ? R.string.setting_wallpaper_set_failed : R.string.setting_save_wallpaper_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /** Drops the wallpaper of that id from the pages (its download failed). */
    final void removeWallpaper(int wallpaperId) {
        pendingApplyId = -1;
        // Removes only the first entry with that id.
        for (int i = 0; i < wallpapers.size(); i++) {
            if (wallpapers.get(i).wallpaperId == wallpaperId) {
                wallpapers.remove(i);
                break;
            }
        }
        afterRemove();
    }

    /** Deletes the shown stored wallpaper, its files and records. */
    final void deleteWallpaper() {
        WallpaperEntry entry = currentEntry;
        // The manager deletes the files and records; the local list then loses the same object.
        dataManager.deleteWallpaper(entry);
        wallpapers.remove(entry);
        afterRemove();
    }

    private void afterRemove() {
        if (wallpapers.isEmpty()) {
            finish();
            return;
        }
        pager.getAdapter().notifyDataSetChanged();
        showEntry(Math.min(pager.getCurrentItem(), wallpapers.size() - 1));
    }

    /** A tap on the picture shows or hides the title and the bar. */
    final void toggleControls() {
        if (controlsVisible) {
            // Hiding takes effect at once; only showing is animated.
            setControlsVisible(false);
        } else {
            // The bar fades in from transparent over 200 ms while it is made visible in the same
            // step.
            ObjectAnimator show = ObjectAnimator.ofFloat(bottomBar, "alpha", 0f, 1f);
            show.addListener(new ShowViewAnimationListener(this));
            show.setDuration(200);
            show.start();
            setControlsVisible(true);
        }
    }

    final void setControlsVisible(boolean visible) {
        controlsVisible = visible;
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        setDetailVisible(visible);
        // The window goes full screen whenever the controls are hidden, and leaves it when they
        // return.
        setFullscreen(!visible);
    }

    final void setDetailVisible(boolean visible) {
        detailVisible = visible;
        // The title shows only when it is wanted and no hide is in force.
        titleView.setVisibility(visible && !hidingDetail ? View.VISIBLE : View.GONE);
    }

    final void setHidingDetail(boolean hiding) {
        hidingDetail = hiding;
        // Applies the remembered wanted state again under the new hide setting.
        setDetailVisible(detailVisible);
    }

    final void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    final void setPreviewVisible(boolean visible) {
        // INVISIBLE keeps the pager's place in the layout while its pictures are hidden.
        pager.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
