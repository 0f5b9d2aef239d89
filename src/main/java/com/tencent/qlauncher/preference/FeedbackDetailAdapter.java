/*
 * List adapter for the feedback conversation that inflates one row per message and fills in the
 * trimmed text and a formatted date. It picks the row layout by the message sender. The row count
 * comes from the list passed to the constructor, but getView reads rows from the feedback screen's
 * feedbackList by position. Both lists must therefore hold the same messages in the same order.
 */
package com.tencent.qlauncher.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qlauncher.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class FeedbackDetailAdapter extends BaseAdapter {

    final UserFeedback feedback;
    
    private List items;
    private LayoutInflater inflater;
    private ViewHolder holder;

    FeedbackDetailAdapter(UserFeedback feedback, Context context, List list) {
        this.feedback = feedback;
        this.items = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A null message at this position makes the method return a null view.
        View view = null;
        FeedbackMessage bean = (FeedbackMessage) feedback.feedbackList.get(position);

        if (bean != null) {
            int colorType = bean.sendBy;
            // Each call inflates a fresh row and builds a fresh holder; convertView is not
            // consulted.
            holder = new ViewHolder(this);

            // A sendBy of 1 picks the owner layout, and any other value picks the user layout.
            if (colorType == 1) {
                view = inflater.inflate(R.layout.launcher_user_feedback_detail_item_owner, null);
            } else {
                view = inflater.inflate(R.layout.launcher_user_feedback_detail_item_user, null);
            }

            holder.contentView = (TextView) view.findViewById(R.id.feed_content);
            holder.dateView = (TextView) view.findViewById(R.id.feed_date);

            view.setTag(holder);

            holder.contentView.setText(bean.content.trim());
            holder.dateView.setText(formatDate(bean.time));
        }

        return view;
    }

    @SuppressLint("SimpleDateFormat")
    private static String formatDate(long msgTime) {
        // The stored time is in seconds, so it is scaled to milliseconds; for example, 90 becomes
        // 90000 ms, 1970-01-01 00:01:30 UTC. The result is formatted in the device's default time
        // zone.
        Date date = new Date(msgTime * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

}
