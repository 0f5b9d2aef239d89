/*
 * Feeds the trailers of a YiyaTvViewGroup to a list view, reading the group's trailers list on
 * every call so the adapter keeps no copy. Each row inflates the TV list item layout when no view
 * is recycled and binds its trailer; the position doubles as the item id, and a null list counts
 * as empty.
 */
package com.tencent.yiya.view;

import TIRI.YiyaTrailerInfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qlauncher.R;

final class TrailerListAdapter extends BaseAdapter {
    final YiyaTvViewGroup group;

    TrailerListAdapter(final YiyaTvViewGroup group) {
        super();
        this.group = group;
    }

    public final Object getItem(final int position) {
        return this.getTrailer(position);
    }

    public final long getItemId(final int idx) {
        return idx;
    }

    public final int getCount() {
        if (this.group.trailers != null) {
            return this.group.trailers.size();
        }
        return 0;
    }

    /**
     * Rows are requested only for positions below getCount, which is zero when trailers is null,
     * so the list read in this method is non-null.
     */
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(this.group.getContext(), R.layout.yiya_tv_list_item, (ViewGroup) null);
        }
        ((YiyaTvListItem) convertView.findViewById(R.id.yiya_tv_info_item)).bind((YiyaTrailerInfo) this.group.trailers.get(position));
        return convertView;
    }

    private YiyaTrailerInfo getTrailer(final int index) {
        if (this.group.trailers != null) {
            return (YiyaTrailerInfo) this.group.trailers.get(index);
        }
        return null;
    }
}
