/*
 * Feeds a ListView through AppStoreBaseAdapter from one of three sources: a small-column reply
 * that decides the content, app-list pages fetched through LocalEventCenter, or the static update
 * list. loadData resets paging and sends the first request. Replies come back through
 * AppStoreNetCallback into setSmallColumn, onAppsLoaded or onGroupTopicsLoaded. onScroll asks for
 * the next page once the last row shows. Loading and network-error views are laid over the list
 * and removed again. While attached, a local broadcast receiver rechecks rows when a download
 * starts or a package changes.
 */
package com.tencent.qlauncher.appstore.ui;

import OPT.AppSimpleInfo;
import OPT.GroupInfo;
import OPT.SmallColumn;
import OPT.TopicInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.apkupdate.logic.data.PackageUpdate;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.appstore.AppCategoryInfo;
import com.tencent.qlauncher.appstore.AppStoreActions;
import com.tencent.qlauncher.appstore.AppStoreDetailActivity;
import com.tencent.qlauncher.appstore.AppStoreItem;
import com.tencent.qlauncher.appstore.AppTagInfo;
import com.tencent.qlauncher.appstore.AppTopicInfo;
import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.appstore.download.AppStoreCallback;
import com.tencent.qlauncher.appstore.download.DownloadItemProvider;
import com.tencent.qlauncher.appstore.download.LocalEventCenter;
import com.tencent.qlauncher.appstore.item.AppItem;
import com.tencent.qlauncher.appstore.item.AppItemViewHolder;
import com.tencent.qlauncher.widget.v2.QubeAlertDialogV2;

import java.util.ArrayList;
import java.util.List;

import qrom.component.download.DownloadUtils;

/**
 * One list page of the store. What it lists is set before loadData: a small column (banners, then
 * its app list, its groups or the topics of its group, by eColType 0, 1, 2), an app list by tag
 * (list type 1), by topic (2) or by category (0), or the update list. App lists load page by page
 * as the list is scrolled to its end. Rows follow their downloads through the page's
 * AppDownloadController.
 */
public class AppStoreBasePage extends FrameLayout implements ListStateListener, DownloadItemProvider,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    final AppStoreBaseAdapter adapter;
    final AppDownloadController downloadController = new AppDownloadController();
    /**
     * One callback per page, so LocalEventCenter's duplicate check keeps it registered once
     * however many requests the page sends.
     */
    private final AppStoreCallback callback = new AppStoreNetCallback(this);
    private final ListView listView;
    private View loadingView;
    private View errorView;
    private AppStoreBannerView bannerView;
    private BroadcastReceiver receiver;

    /** The small column shown, its group whose topics are listed, and the ids of the app lists. */
    String columnId;
    String groupId;
    /**
     * App-list ids by list type: 0 category or the small column's own list, 1 tag, 2 topic;
     * requestNextPage picks one by listType.
     */
    String typeZeroId;
    String typeOneId;
    String typeTwoId;
    /** 0 until the first reply filled the page. */
    int loadState;
    /** App list pages loaded so far. */
    int currentPage;
    /**
     * Page count from the last reply; onScroll stops requesting once currentPage reaches it.
     */
    private int pageCount;
    /**
     * -1 means no app list, so loadData and onScroll send no list request.
     */
    private int listType = -1;
    private boolean updateMode;
    /**
     * Set while an app-list request is out so scrolling does not ask for the same page twice;
     * cleared by onAppsLoaded or hideLoading.
     */
    private boolean loadingMore;

    public AppStoreBasePage(Context context) {
        this(context, null);
    }

    public AppStoreBasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new AppStoreBaseAdapter(context);
        // The adapter reports row actions to downloadController, and the controller reads and
        // rebinds rows through this page as its DownloadItemProvider.
        adapter.setLoader(this);
        adapter.setListener(downloadController);
        downloadController.setItemProvider(this);
        listView = new ListView(context);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final void setTagName(String tagName) {
        // The setters only record what to list; nothing is requested until loadData.
        listType = 1;
        typeOneId = tagName;
    }

    public final void loadTopic(AppTopicInfo topic) {
        listType = 2;
        typeTwoId = topic.topicId;
    }

    public final void loadCategory(AppCategoryInfo category) {
        listType = 0;
        typeZeroId = category.categoryId;
    }

    public final void setSmallColumnId(String smallColumnId) {
        // A small column id takes precedence over any list type in loadData.
        columnId = smallColumnId;
    }

    /** Lists the available updates (AppDownloadController.sPendingTasks) with an update-all button. */
    public final void showUpdates() {
        updateMode = true;
        adapter.setViewType(3);
        TextView updateAll = new TextView(getContext());
        updateAll.setText(R.string.appstore_update_text);
        // 12dp converted to pixels.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        updateAll.setPadding(pad, pad, pad, pad);
        updateAll.setOnClickListener(new UpdateAllClickListener(this));
        // Header views count in list positions, which is why onItemClick and refreshItemView
        // subtract getHeaderViewsCount.
        listView.addHeaderView(updateAll);
    }

    public final void loadData() {
        listView.setAdapter(adapter);
        if (updateMode) {
            adapter.clearItems();
            // The rows come from a copy of the controller's static pending tasks; a false result
            // from loadItems shows the loading view.
            if (!adapter.loadItems(new ArrayList(AppDownloadController.sPendingTasks), true)) {
                showLoading();
            }
            return;
        }
        showLoading();
        // Paging restarts at page 0, so the first reply replaces the rows instead of appending.
        loadState = 0;
        currentPage = 0;
        if (columnId != null) {
            // The small column is asked for first; its reply decides in setSmallColumn whether an
            // app list follows.
            LocalEventCenter.getInstance().requestSmallColumn(callback, columnId);
        } else if (listType >= 0) {
            requestNextPage();
        }
    }

    private void requestNextPage() {
        // Any listType other than 0 or 1 reads typeTwoId.
        String id = listType == 0 ? typeZeroId : listType == 1 ? typeOneId : typeTwoId;
        loadingMore = true;
        // currentPage is the zero-based page asked for; it advances only when the reply reaches
        // onAppsLoaded.
        LocalEventCenter.getInstance().requestAppList(callback, listType, id, currentPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered once per attachment; detaching unregisters and clears it, so a later attach
        // registers a new receiver.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String pkg = intent.getStringExtra("KEY_PACKAGE_NAME");
                    if (AppStoreActions.ACTION_DOWNLOAD_START.equals(intent.getAction())) {
                        // A download start carries its data under KEY_DOWNLOAD_DATA; the other
                        // filtered action, a package change, reindexes the package's row.
                        new AppDownloadCheckTask(AppStoreBasePage.this, pkg,
                                DownloadUtils.fromBundle(intent.getBundleExtra("KEY_DOWNLOAD_DATA"))).executeOnThreadPool(new Void[0]);
                    } else {
                        new AppIndexTask(AppStoreBasePage.this, pkg).executeOnThreadPool(new Void[0]);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(AppStoreActions.ACTION_DOWNLOAD_START);
            filter.addAction(AppStoreActions.ACTION_PACKAGE_CHANGE);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
        }
        // Restores the provider that onDetachedFromWindow cleared.
        downloadController.setItemProvider(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
        // The page stops receiving replies once it leaves the window; the next request it sends
        // registers it again.
        LocalEventCenter.getInstance().unregister(callback);
        downloadController.setItemProvider(null);
        if (bannerView != null) {
            bannerView.stopAutoScroll();
        }
    }

    /* replies (posted by AppStoreNetCallback) */

    final void setSmallColumn(SmallColumn column) {
        // A null small column leaves the page as it was, loading view included.
        if (column == null) {
            return;
        }
        // Only the first small column with banners creates the header; later replies leave that
        // header and its banners as they are.
        if (column.vtBanners != null && !column.vtBanners.isEmpty() && bannerView == null) {
            bannerView = new AppStoreBannerView(getContext());
            bannerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) (120 * getResources().getDisplayMetrics().density)));
            // ListView on older platform versions accepts a header only while no adapter is set,
            // hence the detach and reattach around addHeaderView.
            listView.setAdapter(null);
            listView.addHeaderView(bannerView);
            listView.setAdapter(adapter);
            bannerView.setBanners(column.vtBanners);
            bannerView.startAutoScroll();
        }
        List groups = column.vtGroups == null ? new ArrayList() : column.vtGroups;
        // Type 1 lists the groups themselves as rows; null or empty groups give an empty list.
        if (column.eColType == 1) {
            adapter.setViewType(1);
            List items = new ArrayList();
            for (Object g : groups) {
                AppItem item = new AppItem();
                item.groupInfo = (GroupInfo) g;
                items.add(item);
            }
            adapter.loadItems(items, true);
        } else if (column.eColType == 2 && !groups.isEmpty()) {
            adapter.setViewType(2);
            groupId = ((GroupInfo) groups.get(0)).sGroupId;
            showLoading();
            LocalEventCenter.getInstance().requestGroupTopics(callback, groupId, 0);
        } else {
            adapter.setViewType(0);
            // Every other case lists the small column's own apps as a type-0 list keyed by its id.
            listType = 0;
            typeZeroId = column.sSmallColId;
            showLoading();
            requestNextPage();
        }
        // The adapter's binders take a recycled row as one of their own view type: setting the
        // adapter again drops the rows the list recycled under the last type.
        listView.setAdapter(adapter);
    }

    final void onAppsLoaded(int pageCount, List apps) {
        loadingMore = false;
        // The reply's page count caps further paging.
        this.pageCount = pageCount;
        List items = new ArrayList();
        if (apps != null) {
            for (Object app : apps) {
                AppItem item = new AppItem();
                item.simpleInfo = (AppSimpleInfo) app;
                items.add(item);
            }
        }
        // Page 0 replaces the rows and later pages append; after two replies currentPage is 2, so
        // the next request asks for page 2.
        adapter.loadItems(items, currentPage == 0);
        currentPage++;
        // Marks the page filled, which onScroll needs before it pages further.
        loadState = 1;
    }

    final void onGroupTopicsLoaded(int pageCount, List topics) {
        this.pageCount = pageCount;
        List items = new ArrayList();
        if (topics != null) {
            for (Object topic : topics) {
                AppItem item = new AppItem();
                item.topicInfo = (TopicInfo) topic;
                items.add(item);
            }
        }
        // Topics always replace the rows in one batch; currentPage is left unchanged.
        adapter.loadItems(items, true);
        loadState = 1;
    }

    /* states */

    final void resetState() {
        loadState = 0;
        currentPage = 0;
        hideError();
    }

    final void refreshContent() {
        // Removing the loading view also clears loadingMore.
        hideLoading();
        setListVisible(true);
    }

    final void setListVisible(boolean visible) {
        listView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public final void showLoading() {
        // Created once and kept until hideLoading, so repeated calls add no second overlay.
        if (loadingView == null) {
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.appstore_loading_view, this, false);
            addView(loadingView);
        }
    }

    @Override
    public final void hideLoading() {
        // Cleared here too, so after showError the list can page again once scrolled.
        loadingMore = false;
        if (loadingView != null) {
            removeView(loadingView);
            loadingView = null;
        }
    }

    final void showError() {
        hideLoading();
        if (errorView == null) {
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.appstore_bad_network_view, this, false);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the error view retries from scratch through loadData.
                    hideError();
                    loadData();
                }
            });
            addView(errorView);
        }
    }

    private void hideError() {
        if (errorView != null) {
            removeView(errorView);
            errorView = null;
        }
    }

    /** Rebinds the row of the item at index if it is on screen. */
    final void refreshItemView(int index, AppItem item) {
        // Maps an adapter index to a visible child: with one header, first visible position 3 and
        // index 5, child is 5 + 1 - 3 = 3; rows off screen are skipped and get bound when they
        // scroll in.
        int child = index + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        if (child >= 0 && child < listView.getChildCount()) {
            Object tag = listView.getChildAt(child).getTag();
            if (tag instanceof AppItemViewHolder) {
                ((AppItemViewHolder) tag).bind(item);
            }
        }
    }

    @Override
    public final AppItem getItem(int idx) {
        // idx is an adapter index, without headers.
        return adapter.getItemAt(idx);
    }

    @Override
    public final void setItem(int idx, AppItem item) {
        refreshItemView(idx, item);
    }

    /* update list */

    final boolean isUpdateListEmpty() {
        return adapter.getCount() == 0;
    }

    final void showUpdateAllDialog() {
        QubeAlertDialogV2 dialog = QubeAlertDialogV2.create(getContext(), 141, true);
        dialog.setTitle(R.string.info);
        dialog.setMessage(R.string.appstore_update_text);
        dialog.setButtons(android.R.string.ok, new int[]{android.R.string.cancel});
        // Only the ok button gets a listener, DialogConfirmClickListener; cancel gets none.
        dialog.setButtonListeners(new DialogConfirmClickListener(this, dialog), new View.OnClickListener[]{null});
        dialog.show();
    }

    /** Starts the download of every listed update that has no task yet. */
    final void updateAll() {
        for (int i = 0; i < adapter.getCount(); i++) {
            AppItem item = adapter.getItemAt(i);
            // Skips null items, items in state 2 and items whose download already has a positive
            // task id.
            if (item != null && item.state != 2 && item.downloadState.taskId <= 0) {
                downloadController.startDownload(getContext(), item, i, null);
                refreshItemView(i, item);
            }
        }
    }

    /* clicks and paging */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are subtracted so the position becomes an adapter index; a null item ends
        // the click with nothing opened.
        AppItem item = adapter.getItemAt(position - listView.getHeaderViewsCount());
        if (item == null) {
            return;
        }
        Intent intent = new Intent(getContext(), AppStoreDetailActivity.class);
        // Checked in the order group, topic, app, so a row with several set opens the first.
        if (item.groupInfo != null) {
            AppTagInfo tag = new AppTagInfo();
            tag.tagName = item.groupInfo.sGroupId;
            tag.tagValue = item.groupInfo.sGroupName;
            intent.putExtra("key_group_detail", AppStoreDetailActivity.createBundle(tag));
        } else if (item.topicInfo != null) {
            AppTopicInfo topic = new AppTopicInfo();
            topic.topicId = item.topicInfo.sTopicId;
            topic.topicName = item.topicInfo.sTopicName;
            intent.putExtra("key_topic_detail", AppStoreDetailActivity.createBundle(topic));
        } else {
            AppStoreItem app = new AppStoreItem();
            if (item.simpleInfo != null) {
                app.packageName = item.simpleInfo.sPkgName;
                app.title = item.simpleInfo.sApkUrl;
                app.iconUrl = item.simpleInfo.sIconUrl;
                app.versionCode = (int) item.simpleInfo.iVersionCode;
            } else if (item.displayInfo != null) {
                PackageUpdate update = item.displayInfo.apkInfo;
                app.packageName = update.packageName;
                app.title = update.title;
                app.iconUrl = update.iconUrl;
                app.versionCode = update.versionCode;
                // Update rows open their detail with status 4.
                app.status = 4;
            }
            intent.putExtra("key_app_detail", AppStoreDetailActivity.createBundle(app));
        }
        getContext().startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // Needs a shown app list, a filled first page, no request out and pages left, plus the
        // last row on screen: first 10 with 5 visible of 15 total triggers it.
        if (!loadingMore && listType >= 0 && loadState == 1 && currentPage < pageCount
                && total > 0 && first + visible >= total) {
            requestNextPage();
        }
    }
}
