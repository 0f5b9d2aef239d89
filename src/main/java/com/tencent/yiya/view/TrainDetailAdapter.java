/*
 * Lists the CheciNodeInfo nodes of a YiyaTrainDetailView, one row per node, reading the view's
 * nodes list on every call. Each row is bound with the node's sZhanming, arrival and departure
 * times, a stay text, a color and a 16-size text dimension. The color is green when the part of
 * sZhanming after the first dot matches either highlight string, and gray otherwise.
 */
package com.tencent.yiya.view;

import TIRI.CheciNodeInfo;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qlauncher.R;

final class TrainDetailAdapter extends BaseAdapter {
	final YiyaTrainDetailView detailView;

	TrainDetailAdapter(final YiyaTrainDetailView detailView) {
		super();
		this.detailView = detailView;
	}

	public final Object getItem(final int position) {
		return this.getNode(position);
	}

	public final long getItemId(final int idx) {
		return idx;
	}

	public final int getCount() {
		if (this.detailView.nodes != null) {
			return this.detailView.nodes.size();
		}
		return 0;
	}

	public final View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(this.detailView.getContext(), R.layout.yiya_train_detail_list_item, (ViewGroup)null);
		}
		final Resources resources = this.detailView.getResources();
		final CheciNodeInfo node = (CheciNodeInfo) this.detailView.nodes.get(position);
		int color = resources.getColor(R.color.yiya_gray_color);
		// split takes a regex, so the dot is escaped. For example, "A.B" gives ["A","B"] and "B"
		// is compared with highlightA and highlightB, while a name with no dot yields one part and
		// stays gray.
		final String[] nameParts = node.sZhanming.split("\\.");
		if (nameParts.length > 1 && ((this.detailView.highlightA != null && nameParts[1].equals(this.detailView.highlightA)) || (this.detailView.highlightB != null && nameParts[1].equals(this.detailView.highlightB)))) {
			color = resources.getColor(R.color.yiya_green_detail_title_bg_color);
		}
		String stayText;
		// A stay of 5 gives "5" followed by the yiya_train_fenzhong string; a stay of zero or less
		// shows the unknown string.
		if (node.iStayMinutes > 0) {
			stayText = String.valueOf(node.iStayMinutes) + resources.getString(R.string.yiya_train_fenzhong);
		} else {
			stayText = resources.getString(R.string.yiya_train_unknown);
		}
		((YiyaTrainDetailItem)convertView).bind(node.sZhanming, node.sArriveTime, node.sDepartureTime, stayText, color, resources.getDimension(R.dimen.yiya_txt_size_16));
		return convertView;
	}

	private CheciNodeInfo getNode(final int index) {
		if (this.detailView.nodes != null) {
			return (CheciNodeInfo) this.detailView.nodes.get(index);
		}
		return null;
	}
}
