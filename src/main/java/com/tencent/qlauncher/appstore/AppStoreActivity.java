/*
 * Builds the store screen in code: a title bar with back, search and more buttons, a tab row
 * hidden until showTabs, and a pager of column pages. onCreate registers the update and package
 * receivers, starts the WUP dispatcher, and asks LocalEventCenter for the column info with a
 * loading view until an answer comes. It also hands the saved updates to AppStoreLoadTask and
 * starts AppUpdateService for a fresh check. showColumns adds one tab and page per column plus a
 * final update tab. buildAppList and onAppListLoaded turn update lists into rows for that last
 * page, and onDestroy removes the registrations made at start.
 */
package com.tencent.qlauncher.appstore;

import OPT.ColumnInfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.apkupdate.logic.data.PackageUpdate;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.appstore.db.AppUpdateDao;
import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.appstore.download.AppStoreWupDispatcher;
import com.tencent.qlauncher.appstore.download.LocalEventCenter;
import com.tencent.qlauncher.appstore.item.AppItem;
import com.tencent.qlauncher.appstore.item.ItemDisplayInfo;
import com.tencent.qlauncher.appstore.ui.AppStoreBasePage;
import com.tencent.qlauncher.utils.LauncherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app store: a tab per store column (from the server's column info) plus the update tab, each
 * with its list page. On start it asks for the columns, lists the updates saved by the last check
 * and starts a new update check (AppUpdateService).
 */
public class AppStoreActivity extends Activity implements View.OnClickListener {
    /**
     * Created with the activity on the main thread, so it posts to the main looper.
     */
    final Handler uiHandler = new Handler();
    AppStoreColumnPager columnPager;
    /**
     * A single instance, so onDestroy can unregister the same object that requestColumns
     * registered.
     */
    private final ColumnInfoCallback columnCallback = new ColumnInfoCallback(this);
    private RelativeLayout rootLayout;
    private LinearLayout tabsView;
    private AppStoreUpdateTab updateTab;
    private AppStoreBasePage updatePage;
    private View loadingView;
    private View failedView;
    private View moreIcon;
    private AppStoreMorePanel morePanel;
    private BroadcastReceiver updateReceiver;
    private BroadcastReceiver packageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Twelve density-independent pixels in pixels, e.g. 24 px at density 2.0.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView back = new TextView(this);
        // onClick tells the three bar buttons apart only by these ids.
        back.setId(R.id.appstore_detail_title);
        back.setText("<");
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(this);
        // Width 0 with weight 1 lets the back button take all free width, pushing search and more
        // to the right end.
        bar.addView(back, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView search = new TextView(this);
        search.setId(R.id.appstore_ic_search);
        search.setText("\u2315");
        search.setPadding(pad, pad, pad, pad);
        search.setOnClickListener(this);
        bar.addView(search);
        TextView more = new TextView(this);
        more.setId(R.id.appstore_ic_more);
        more.setText("\u22ee");
        more.setPadding(pad, pad, pad, pad);
        more.setOnClickListener(this);
        bar.addView(more);
        // Kept so the more panel can be placed below the bar.
        moreIcon = more;
        content.addView(bar);

        tabsView = new LinearLayout(this);
        tabsView.setVisibility(View.GONE);
        // The tab row is 40 dp high.
        content.addView(tabsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (40 * getResources().getDisplayMetrics().density)));
        columnPager = new AppStoreColumnPager(this, this);
        // Height 0 with weight 1 gives the pager all height left under the bar and tabs.
        content.addView(columnPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        rootLayout.addView(content, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);

        // Registered before AppUpdateService starts below, so the check's result broadcast has a
        // receiver.
        registerReceivers();
        AppStoreWupDispatcher.getInstance().start(getApplicationContext());
        requestColumns();
        // The update list saved by the last check is read here on the main thread and handed to
        // AppStoreLoadTask on the thread pool.
        new AppStoreLoadTask(this, AppUpdateDao.queryAll(this)).executeOnThreadPool(new Void[0]);
        startService(new Intent(this, AppUpdateService.class));
    }

    @Override
    protected void onDestroy() {
        // Undoes the three registrations of onCreate.
        LocalEventCenter.getInstance().unregister(columnCallback);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    private void requestColumns() {
        showLoading();
        LocalEventCenter.getInstance().requestColumnInfo(columnCallback, "");
    }

    /**
     * The update check's broadcast refills the update list; an installed, removed or replaced
     * package refreshes the installed list and is passed on to the pages (ACTION_PACKAGE_CHANGE).
     */
    private void registerReceivers() {
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A failed check leaves the current update list as it is.
                if (intent.getBooleanExtra("is_success", false)) {
                    new AppStoreLoadTask(AppStoreActivity.this, intent.getParcelableArrayListExtra("app_list")).executeOnThreadPool(new Void[0]);
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter(AppUpdateService.UPDATE_ACTION));
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The static installed list is refreshed before pages are told, so they read the
                // new state.
                AppDownloadController.sInstalledPackages = LauncherUtils.getInstalledPackages();
                Intent change = new Intent(AppStoreActions.ACTION_PACKAGE_CHANGE);
                // For a "package:" URI the scheme-specific part is the package name; the extra is
                // null when the intent has no data.
                change.putExtra("KEY_PACKAGE_NAME", intent.getData() == null ? null : intent.getData().getSchemeSpecificPart());
                LocalBroadcastManager.getInstance(context).sendBroadcast(change);
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI, and a filter without a data scheme would not
        // match them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.appstore_detail_title) {
            onBackPressed();
        } else if (v.getId() == R.id.appstore_ic_search) {
            startActivity(new Intent(this, AppStoreSearchActivity.class));
        } else if (v.getId() == R.id.appstore_ic_more) {
            // The more button toggles: the first click adds the panel and the next one removes it.
            if (morePanel == null) {
                morePanel = new AppStoreMorePanel(this, this);
                // Top padding equal to the icon's bottom starts the panel's content below the bar.
                morePanel.setPadding(0, moreIcon.getBottom(), 0, 0);
                rootLayout.addView(morePanel, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            } else {
                hideMorePanel();
            }
        }
    }

    final void hideMorePanel() {
        if (morePanel != null) {
            rootLayout.removeView(morePanel);
            morePanel = null;
        }
    }

    /* column info */

    private void showLoading() {
        // Only one of the loading and failed views shows at a time; repeated calls add no second
        // loading view.
        if (failedView != null) {
            rootLayout.removeView(failedView);
            failedView = null;
        }
        if (loadingView == null) {
            loadingView = LayoutInflater.from(this).inflate(R.layout.appstore_loading_view, rootLayout, false);
            rootLayout.addView(loadingView);
        }
    }

    final void hideLoading() {
        if (loadingView != null) {
            rootLayout.removeView(loadingView);
            loadingView = null;
        }
    }

    final void showLoadFailed() {
        // The failed view replaces the loading view, and tapping it requests the columns again,
        // showing loading once more.
        hideLoading();
        if (failedView == null) {
            failedView = LayoutInflater.from(this).inflate(R.layout.appstore_bad_network_view, rootLayout, false);
            failedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestColumns();
                }
            });
            rootLayout.addView(failedView);
        }
    }

    final void showTabs() {
        tabsView.setVisibility(View.VISIBLE);
    }

    /** A tab and page per column, then the update tab; the first column is shown. */
    final void showColumns(List columns) {
        // A null list or an already filled pager is ignored, so a second answer does not duplicate
        // tabs and pages.
        if (columns == null || columnPager.getColumnCount() > 0) {
            return;
        }
        for (int i = 0; i < columns.size(); i++) {
            ColumnInfo column = (ColumnInfo) columns.get(i);
            TextView tab = new TextView(this);
            tab.setText(column.sColName);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new ColumnClickListener(this, column, i));
            tabsView.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            columnPager.addColumn(new AppStoreColumnView(this, column));
        }
        updateTab = new AppStoreUpdateTab(this, this);
        TextView title = new TextView(this);
        title.setText(R.string.appstore_update_text);
        title.setGravity(Gravity.CENTER);
        updateTab.setTitleView(title);
        // The update page follows all columns, e.g. with 3 columns it is page 3 after pages 0 to
        // 2.
        final int updateIndex = columns.size();
        updateTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                columnPager.selectColumn(updateIndex, false);
            }
        });
        tabsView.addView(updateTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        updatePage = new AppStoreBasePage(this);
        updatePage.showUpdates();
        columnPager.addColumn(updatePage);
        // With an empty column list, page 0 is the update page itself.
        columnPager.selectColumn(0, false);
    }

    /** Colours the selected tab. */
    final void onColumnSelected(int index) {
        for (int i = 0; i < tabsView.getChildCount(); i++) {
            View tab = tabsView.getChildAt(i);
            // The selected tab gets the fixed highlight colour and every other tab dark grey.
            int color = i == index ? 0xff1e90ff : Color.DKGRAY;
            // Every child is either a plain TextView or the update tab, since showColumns adds
            // only those.
            if (tab instanceof AppStoreUpdateTab) {
                ((AppStoreUpdateTab) tab).setTitleColor(color);
            } else {
                ((TextView) tab).setTextColor(color);
            }
        }
    }

    /* updates */

    /**
     * Runs off the UI thread: the updates whose package is installed at an older version, as update
     * rows (installed label and icon, new version and size). Null when there is no list.
     */
    final List buildAppList(List updates) {
        if (updates == null) {
            return null;
        }
        PackageManager pm = getPackageManager();
        List items = new ArrayList();
        for (Object o : updates) {
            PackageUpdate update = (PackageUpdate) o;
            try {
                // Throws NameNotFoundException when the package is not installed, and the update
                // is skipped.
                PackageInfo info = pm.getPackageInfo(update.packageName, 0);
                // Only newer builds make a row, e.g. installed 120 and update 121 gives a row, but
                // 121 against 121 is skipped.
                if (info.versionCode >= update.versionCode) {
                    continue;
                }
                AppItem item = new AppItem();
                item.state = 1;
                item.displayInfo = new ItemDisplayInfo();
                item.displayInfo.apkInfo = update;
                item.displayInfo.icon = info.applicationInfo.loadIcon(pm);
                // The description field holds the installed label, the summary the old and new
                // version names, and the title the size.
                item.displayInfo.description = String.valueOf(info.applicationInfo.loadLabel(pm));
                item.displayInfo.summary = info.versionName + " \u2192 " + update.versionName;
                // Integer division truncates, e.g. apkSize 2500000 gives "2441 KB"; zero or less
                // leaves the title empty.
                item.displayInfo.title = update.apkSize > 0 ? (update.apkSize / 1024) + " KB" : "";
                items.add(item);
            } catch (PackageManager.NameNotFoundException e) {
                // no longer installed: nothing to update
            }
        }
        return items;
    }

    final void onAppListLoaded() {
        if (updateTab != null) {
            updateTab.updateSign();
        }
        // The update page reloads only while it is the current page, the last column; before
        // showColumns updatePage is null and nothing reloads.
        if (updatePage != null && columnPager.getCurrentColumn() == columnPager.getColumnCount() - 1) {
            updatePage.loadData();
        }
    }
}
