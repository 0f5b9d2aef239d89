/*
 * Shows the search suggestions for a keyword in a list. requestSuggestions records the keyword,
 * empties the rows and asks LocalEventCenter for results through one callback object, which
 * release later unregisters. setData replaces the rows. getView binds app rows to an inflated
 * layout with a download button, and keyword rows to a plain padded TextView.
 */
package com.tencent.qlauncher.appstore.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.tencent.qlauncher.R;
import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.appstore.download.AppStoreCallback;
import com.tencent.qlauncher.appstore.download.AppStoreImageLoader;
import com.tencent.qlauncher.appstore.download.LocalEventCenter;
import com.tencent.qlauncher.appstore.item.AppItemViewHolder;
import com.tencent.qlauncher.appstore.item.ItemKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for the typed keyword: matching apps first (rows with a download button), then
 * suggested keywords. Items are ItemKey (type 1 an app, type 0 a keyword).
 */
public final class AppStoreSuggestAdapter extends BaseAdapter {
    final Context context;
    SearchUpdateListener searchListener;
    AppDownloadController listener;
    /** The holder of the app row bound last; a click on an app row's button uses it. */
    AppItemViewHolder holder;
    String keyword;
    /**
     * The rows, each an ItemKey; getView, getItemViewType and findPosition cast every element to
     * it.
     */
    final List items = new ArrayList();
    /**
     * The same instance is used to request and to unregister, so release removes exactly the
     * callback that requestSuggestions registered.
     */
    private final AppStoreCallback callback = new SuggestRequestListener(this);

    public AppStoreSuggestAdapter(Context context, SearchUpdateListener searchListener, AppDownloadController listener) {
        this.context = context;
        this.searchListener = searchListener;
        this.listener = listener;
    }

    public final void requestSuggestions(String keyword) {
        this.keyword = keyword;
        // The old rows are dropped at once, before the new request answers.
        items.clear();
        LocalEventCenter.getInstance().requestSuggestions(callback, keyword);
    }

    public final void release() {
        LocalEventCenter.getInstance().unregister(callback);
    }

    public final List getItems() {
        return items;
    }

    /** Replaces the items; null empties the list. */
    public final void setData(ArrayList data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    /** Row of the app with this package name, or -1. */
    public final int findPosition(String packageName) {
        for (int i = 0; i < items.size(); i++) {
            ItemKey key = (ItemKey) items.get(i);
            // Only app rows with simpleInfo are compared; a null packageName never matches, so the
            // method returns -1.
            if (key.type == 1 && key.item.simpleInfo != null && key.item.simpleInfo.sPkgName.equals(packageName)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null here, while getView and getItemViewType index the list
        // without a check.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is used directly as the view type, so it must be 0 or 1 to stay below
        // getViewTypeCount's 2.
        return ((ItemKey) items.get(position)).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemKey key = (ItemKey) items.get(position);
        if (key.type == 1) {
            AppItemViewHolder rowHolder;
            // ListView only passes back a convertView of the same view type, so its tag is an
            // AppItemViewHolder here.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.appstore_base_normal_item_view, parent, false);
                rowHolder = new AppItemViewHolder();
                rowHolder.iconView = (NetworkImageView) convertView.findViewById(R.id.app_icon);
                rowHolder.titleView = (TextView) convertView.findViewById(R.id.app_name);
                rowHolder.starView = (AppStoreStarView) convertView.findViewById(R.id.app_star);
                rowHolder.sizeView = (TextView) convertView.findViewById(R.id.app_desc);
                rowHolder.downloadButton = (AppDownloadButton) convertView.findViewById(R.id.app_download);
                rowHolder.iconView.setDefaultImageResId(R.drawable.appstore_placed_app_icon);
                rowHolder.downloadButton.setProgressResource(R.drawable.appstore_download_btn_progress);
                rowHolder.downloadButton.setNormalResource(R.drawable.appstore_download_btn_finish);
                rowHolder.downloadButton.setPressedResource(R.drawable.appstore_download_btn_pressed_bg);
                convertView.setTag(rowHolder);
            } else {
                rowHolder = (AppItemViewHolder) convertView.getTag();
            }
            holder = rowHolder;
            if (listener != null) {
                // The controller is told each time the row is bound, with the row's current
                // position.
                listener.registerTask(key.item, position);
            }
            rowHolder.iconView.setImageUrl(key.item.simpleInfo.sIconUrl, AppStoreImageLoader.getInstance().getImageLoader());
            rowHolder.titleView.setText(key.item.simpleInfo.sAppName);
            if (key.item.simpleInfo.stRating != null) {
                rowHolder.starView.setRating(key.item.simpleInfo.stRating.dAverageRating);
            }
            // For example, a count of "10000" and a size of "5.2M" show as "10000 | 5.2M".
            rowHolder.sizeView.setText(key.item.simpleInfo.sAppDownCount + " | " + key.item.simpleInfo.sFileSize);
            rowHolder.bind(key.item);
            // A new listener is set on each bind, so a recycled button reports the position it now
            // shows.
            rowHolder.downloadButton.setOnClickListener(new SuggestClickListener(this, position));
        } else {
            SuggestViewHolder rowHolder;
            if (convertView == null) {
                TextView title = new TextView(context);
                // 12 dp in pixels, truncated: a density of 1.5 gives 18.
                int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
                title.setPadding(pad, pad, pad, pad);
                rowHolder = new SuggestViewHolder(this);
                rowHolder.titleView = title;
                title.setTag(rowHolder);
                convertView = title;
            } else {
                rowHolder = (SuggestViewHolder) convertView.getTag();
            }
            // Keyword rows carry their text in packageName.
            rowHolder.titleView.setText(key.packageName);
        }
        return convertView;
    }
}
