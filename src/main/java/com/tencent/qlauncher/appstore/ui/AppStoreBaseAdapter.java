/*
 * A list adapter shared by several app store screens: viewType picks one of four row layouts and
 * its bind method, and each bind method reuses row views through an AppItemViewHolder kept in the
 * view tag. Normal and update rows register their item with an AppDownloadController on every
 * bind. Their download buttons get click listeners that carry the item, position and holder. New
 * entries go through AppListFilterTask on a thread pool. removeItem and clearItems unregister
 * download tasks before dropping items and refreshing the list.
 */
package com.tencent.qlauncher.appstore.ui;

import OPT.AppSimpleInfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.tencent.apkupdate.logic.data.PackageUpdate;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.appstore.download.AppStoreImageLoader;
import com.tencent.qlauncher.appstore.item.AppItem;
import com.tencent.qlauncher.appstore.item.AppItemViewHolder;
import com.tencent.qlauncher.appstore.item.ItemDisplayInfo;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public class AppStoreBaseAdapter extends BaseAdapter {

    Context context;
    final Object lock = new Object();

    /**
     * Holds AppItem objects; getItemAt casts each element to AppItem.
     */
    List items;

    /**
     * Read by getView for every row, and by indexOfPackage to decide which item field holds the
     * package name.
     */
    int viewType = 0;
    ListStateListener loader;
    /**
     * Optional. When null, rows are bound and removed without any download-task registration.
     */
    AppDownloadController listener;

    public AppStoreBaseAdapter(Context context) {
        this.context = context;
        items = new ArrayList();
    }

    public final void setViewType(int type) {
        this.viewType = type;
    }

    public final void setLoader(ListStateListener loader) {
        this.loader = loader;
    }

    public final void setListener(AppDownloadController listener) {
        this.listener = listener;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public final AppItem getItemAt(int position) {
        // Returns null outside 0..count-1. With 5 items, positions 0 to 4 are valid, and 5 or -1
        // give null.
        if (position >= 0 && position <= getCount() - 1) {
            return (AppItem) items.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rc = null;
        // 1: classify, 2: topic, 3: update, others: normal
        if (viewType == 1) {
            rc = bindClassifyView(position, convertView, parent);
        } else if (viewType == 2) {
            rc = bindTopicView(position, convertView, parent);
        } else if (viewType == 3) {
            rc = bindUpdateView(position, convertView, parent);
        } else {
            rc = bindNormalView(position, convertView, parent);
        }
        return rc;
    }

    private View bindNormalView(int position, View convertView, final ViewGroup parent) {
        AppItemViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated against the parent with attachToRoot false, so the adapter view attaches
            // the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.appstore_base_normal_item_view,
                            parent, false);

            viewHolder = new AppItemViewHolder();
            viewHolder.iconView = (NetworkImageView) convertView.findViewById(R.id.app_icon);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.app_name);
            viewHolder.starView = (AppStoreStarView) convertView.findViewById(R.id.app_star);
            viewHolder.sizeView = (TextView) convertView.findViewById(R.id.app_desc);
            viewHolder.downloadButton = (AppDownloadButton) convertView.findViewById(R.id.app_download);

            viewHolder.iconView.setDefaultImageResId(R.drawable.appstore_placed_app_icon);
            viewHolder.downloadButton.setProgressResource(R.drawable.appstore_download_btn_progress);
            viewHolder.downloadButton.setNormalResource(R.drawable.appstore_download_btn_finish);
            viewHolder.downloadButton.setPressedResource(R.drawable.appstore_download_btn_pressed_bg);
            // The star view is sized to exactly fit its stars.
            viewHolder.starView.getLayoutParams().width = viewHolder.starView.getStarsWidth();
            viewHolder.starView.getLayoutParams().height = viewHolder.starView.getStarsHeight();

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AppItemViewHolder) convertView.getTag();
        }

        AppItem item = getItemAt(position);
        if (listener != null) {
            // Registration runs on every bind, including recycled rows, and passes the row's
            // current position.
            listener.registerTask(item, position);
        }

        // Icon, text and rating are set only when simpleInfo is present. The size line reads as
        // download count, a bar, then file size, e.g. "10000 | 5MB".
        if (item.simpleInfo != null) {
            viewHolder.iconView.setImageUrl(item.simpleInfo.sIconUrl, AppStoreImageLoader.getInstance()
                    .getImageLoader());
            viewHolder.titleView.setText(item.simpleInfo.sAppName);
            viewHolder.starView.setRating(item.simpleInfo.stRating.dAverageRating);
            viewHolder.sizeView.setText(item.simpleInfo.sAppDownCount + " | "
                    + item.simpleInfo.sFileSize);
            viewHolder.bind(item);
        }
        // A new listener is created on each bind because a recycled button must act on the item it
        // now shows.
        viewHolder.downloadButton.setOnClickListener(new AppItemClickListener(this, item, position, viewHolder));

        return convertView;
    }

    private View bindClassifyView(int position, View convertView, ViewGroup parent) {
        AppItemViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                            R.layout.appstore_base_classify_item_view, parent, false);

            viewHolder = new AppItemViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.app_name);
            viewHolder.sizeView = (TextView) convertView.findViewById(R.id.app_desc);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AppItemViewHolder) convertView.getTag();
        }

        AppItem item = getItemAt(position);
        if (item.groupInfo != null) {
            // Title icons alternate in pairs: positions 0 and 1 get icon1, 2 and 3 get icon2, and
            // 4 and 5 get icon1 again.
            if (position % 4 < 2) {
                viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.appstore_classify_name_icon1, 0, 0, 0);
            } else {
                viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.appstore_classify_name_icon2, 0, 0, 0);
            }

            viewHolder.titleView.setText(item.groupInfo.sGroupName);
            viewHolder.sizeView.setText(item.groupInfo.sGroupIntro);
        }

        return convertView;
    }

    private View bindTopicView(int position, View convertView, ViewGroup parent) {
        AppItemViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                            R.layout.appstore_base_topic_item_view, parent, false);

            viewHolder = new AppItemViewHolder();
            viewHolder.iconView = (NetworkImageView) convertView.findViewById(R.id.app_icon);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.app_name);
            viewHolder.sizeView = (TextView) convertView.findViewById(R.id.app_desc);

            // Placeholder shown until the topic icon URL loads.
            viewHolder.iconView.setDefaultImageResId(R.drawable.appstore_placed_topic_icon);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AppItemViewHolder) convertView.getTag();
        }

        AppItem item = getItemAt(position);
        if (item.topicInfo != null) {
            viewHolder.iconView.setImageUrl(item.topicInfo.sIconUrl, AppStoreImageLoader.getInstance()
                    .getImageLoader());
            viewHolder.titleView.setText(item.topicInfo.sTopicName);
            viewHolder.sizeView.setText(item.topicInfo.sTopicIntro);
        }

        return convertView;
    }

    private View bindUpdateView(int position, View convertView, ViewGroup parent) {
        AppItemViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.appstore_base_update_item_view,
                            parent, false);

            viewHolder = new AppItemViewHolder();
            viewHolder.iconView = (NetworkImageView) convertView.findViewById(R.id.app_icon);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.app_name);
            viewHolder.sizeView = (TextView) convertView.findViewById(R.id.app_desc);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.app_desc2);
            viewHolder.downloadButton = (AppDownloadButton) convertView.findViewById(R.id.app_download);

            viewHolder.downloadButton.setProgressResource(R.drawable.appstore_download_btn_progress);
            viewHolder.downloadButton.setNormalResource(R.drawable.appstore_download_btn_finish);
            viewHolder.downloadButton.setPressedResource(R.drawable.appstore_download_btn_pressed_bg);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AppItemViewHolder) convertView.getTag();
        }

        AppItem item = getItemAt(position);
        if (listener != null) {
            listener.registerTask(item, position);
        }

        if (item.displayInfo != null) {
            // Update rows take a ready Drawable from displayInfo instead of loading an image URL.
            viewHolder.iconView.setImageDrawable(item.displayInfo.icon);
            viewHolder.titleView.setText(item.displayInfo.description);
            viewHolder.sizeView.setText(item.displayInfo.summary);
            viewHolder.descView.setText(item.displayInfo.title);
            viewHolder.bind(item);
        }
        // Update rows use AppButtonClickListener, unlike the AppItemClickListener of normal rows.
        viewHolder.downloadButton.setOnClickListener(new AppButtonClickListener(this, item, position,
                        viewHolder));

        return convertView;
    }

    public final boolean removeItem(int index) {
        AppItem info = getItemAt(index);
        // An out-of-range index returns false and leaves the list untouched.
        if (info == null) {
            return false;
        }

        QRomLog.d("AppStoreBaseAdapter", "removeData mType=" + viewType + ", position=" + index);
        if (listener != null) {
            // The download task is unregistered by its id before the item is removed from the
            // list.
            listener.unregisterTask(info.downloadState.taskId);
        }
        items.remove(index);
        notifyDataSetChanged();
        return true;
    }

    public final void clearItems() {
        if (listener != null) {
            // Every task is unregistered before the items are cleared.
            listener.unregisterAll();
        }
        items.clear();
        notifyDataSetChanged();
    }

    public final boolean loadItems(List entries, boolean first) {
        // Null or empty input returns false and changes nothing, registrations included.
        if (entries == null || entries.isEmpty()) {
            return false;
        }

        // first marks a fresh load: registrations are cleared now, and the flag is also passed to
        // the task.
        if (first && listener != null) {
            listener.unregisterAll();
        }

        AppListFilterTask task = new AppListFilterTask(this, entries, first);
        // The work runs asynchronously, so true means the task was started, not that items have
        // changed.
        task.executeOnThreadPool(new Void[0]);
        return true;
    }
    
    public final int indexOfPackage(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return -1;
        }
        
        // build a probe item; items are matched by package name
        AppItem info = new AppItem();
        // Update lists keep package names in displayInfo.apkInfo and other lists keep them in
        // simpleInfo, so the probe fills the field its viewType uses.
        if (viewType == 3) {
            info.displayInfo = new ItemDisplayInfo();
            info.displayInfo.apkInfo = new PackageUpdate();
            info.displayInfo.apkInfo.packageName = pkg;
        } else {
            info.simpleInfo = new AppSimpleInfo();
            info.simpleInfo.sPkgName = pkg;
        }
        // List.indexOf compares with equals, so the result depends on how AppItem.equals treats
        // these fields. It returns -1 when nothing matches.
        return items.indexOf(info);
    }
}
