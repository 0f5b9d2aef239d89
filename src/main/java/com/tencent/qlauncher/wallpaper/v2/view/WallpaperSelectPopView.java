/*
 * Popup frame whose grid lists the activities able to handle a set of intents, switchable between
 * a primary and a secondary item list. The constructor creates the adapter and starts a background
 * WallpaperPickerTask with this view. buildItems, also reached through buildItemsFor, turns each
 * intent into one grid item per matching activity. showPrimaryItems or showSecondaryItems load a
 * prepared list into the adapter. Tapping a grid cell passes its tagged intent to the listener,
 * and a click on the frame itself asks the listener to dismiss, debounced at 300 ms.
 */
package com.tencent.qlauncher.wallpaper.v2.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;

import java.util.ArrayList;
import java.util.List;

public class WallpaperSelectPopView extends FrameLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    Context context;
    private GridView gridView;
    private IntentIconHost adapter;
    private WallpaperSelectListener listener;

    /**
     * Prepared item lists; while null, showPrimaryItems and showSecondaryItems do nothing.
     */
    ArrayList primaryItems;
    ArrayList secondaryItems;

    private ArrayList intents;

    /**
     * Time of the last frame click in ms; 0 means none yet.
     */
    private long lastClickTime = 0;

    /**
     * Static bridge to buildItems.
     */
    static ArrayList buildItemsFor(WallpaperSelectPopView view, ArrayList list, boolean systemOnly) {
        return view.buildItems(list, systemOnly);
    }

    public WallpaperSelectPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The application context is kept and used for activity queries.
        this.context = context.getApplicationContext();
        adapter = new IntentIconHost(this);
        WallpaperPickerTask task = new WallpaperPickerTask(this);
        task.executeOnThreadPool(new Void[0]);
        setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        gridView = (GridView) findViewById(R.id.wallpaper_select_gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        super.onFinishInflate();
    }

    ArrayList buildItems(ArrayList intents, boolean systemOnly) {
        // The input is stored even when null or empty, in which case null is returned instead of a
        // list.
        this.intents = intents;
        if (intents == null || intents.isEmpty()) {
            return null;
        }

        ArrayList gridItems = new ArrayList(0);
        List<String> seenActivities = new ArrayList<String>();
        int size = intents.size();
        for (int i = 0; i < size; ++i) {
            Intent intent = (Intent) this.intents.get(i);

            // This action is not resolved; it becomes a single item with an empty ResolveInfo.
            if ("wallpaper.clip.more_select".equals(intent.getAction())) {
                IntentItem item = new IntentItem(this);
                item.intent = intent;
                item.resolveInfo = new ResolveInfo();
                gridItems.add(item);
                continue;
            }

            List<ResolveInfo> resolveInfos = DefaultAppManager.queryActivities(context, intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (resolveInfos == null || resolveInfos.isEmpty()) {
                continue;
            }

            int resolvedCount = resolveInfos.size();
            for (int j = 0; j < resolvedCount; j++) {
                ResolveInfo info = resolveInfos.get(j);
                // De-duplicates by activity class name across all intents, so the first intent
                // resolving an activity wins. A name is marked seen before the systemOnly filter,
                // so a rejected activity also blocks later repeats.
                if (!seenActivities.contains(info.activityInfo.name)) {
                    seenActivities.add(info.activityInfo.name);
                    if (!systemOnly || isSystemPackage(context, info.activityInfo.packageName)) {
                        IntentItem item = new IntentItem(this);
                        item.resolveInfo = info;
                        // Each item gets its own copy of the intent, made explicit with the
                        // resolved package and class.
                        item.intent = new Intent(intent);
                        item.intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                        gridItems.add(item);
                    }
                }
            }
        }
        return gridItems;
    }

    public final void showPrimaryItems() {
        if (adapter != null && primaryItems != null) {
            adapter.setItems(primaryItems);
            adapter.notifyDataSetChanged();
        }
    }

    public final void showSecondaryItems() {
        if (adapter != null && secondaryItems != null) {
            adapter.setItems(secondaryItems);
            adapter.notifyDataSetChanged();
        }
    }

    public final void setListener(WallpaperSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A missing package counts as non-system; updated system apps count as system.
     */
    private static boolean isSystemPackage(Context context, final String pkgName) {
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = PackageManagerUtils.getPackageInfo2(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return (isSystemApp(pkgInfo) || isUpdatedSystemApp(pkgInfo));
    }

    private static boolean isSystemApp(PackageInfo pInfo) {
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    private static boolean isUpdatedSystemApp(PackageInfo pInfo) {
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only grid cells whose tag is an ItemTag send an intent.
        Object tag = view.getTag();
        if (tag instanceof ItemTag) {
            Intent intent = ((ItemTag) tag).intent;
            if (listener != null) {
                listener.onIntentSelected(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Dismisses only when this click is not within the debounce window.
            if (!checkClickDebounce()) {
                listener.onDismiss();
            }
        }
    }

    /**
     * Checks the window before updating the timestamp, and every click updates it, so rapid
     * clicking keeps being suppressed. With clicks at 0, 200, 450 and 800 ms, the first and last
     * dismiss and the other two are ignored.
     */
    private boolean checkClickDebounce() {
        boolean isWithinClickThreshold = isWithinClickWindow();
        lastClickTime = System.currentTimeMillis();
        return isWithinClickThreshold;
    }

    private boolean isWithinClickWindow() {
        final long CLICK_THRESHOLD = 300;
        return lastClickTime == 0 ? false : ((System.currentTimeMillis() - lastClickTime) < CLICK_THRESHOLD);
    }
}
