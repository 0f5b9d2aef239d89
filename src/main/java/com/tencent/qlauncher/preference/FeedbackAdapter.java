/*
 * Shows a feedback conversation as a list of chat rows. Each row is built from the owner's
 * messages list. The sender value picks one of two layouts. The message text is trimmed, and the
 * time is printed as a date. The row count and getItem come from the list passed to the
 * constructor.
 */
package com.tencent.qlauncher.preference;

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

final class FeedbackAdapter extends BaseAdapter {
    private ViewHolder holder;
    private LayoutInflater inflater;
    final UserFeedback owner;
    private List users;

    /**
     * The context is used only to get the inflater. The list is kept as given and backs getCount
     * and getItem.
     */
    FeedbackAdapter(UserFeedback userFeedback, Context context, List list) {
        this.owner = userFeedback;
        this.users = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return this.users.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.users.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports the same id, 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // The row is taken from owner.messages by position, not from the constructor list. A null
        // entry makes getView return null.
        FeedbackMessage feedbackMessage = (FeedbackMessage) this.owner.messages.get(position);
        if (feedbackMessage == null) {
            return null;
        }
        int sendBy = feedbackMessage.sendBy;
        // A new holder and a newly inflated view are made on every call, and the passed-in view is
        // not reused. The holder is only attached as a tag.
        this.holder = new ViewHolder(this);
        // A sendBy of 1 selects the owner layout, and any other value selects the user layout.
        if (sendBy == 1) {
            view = this.inflater.inflate(R.layout.launcher_user_feedback_detail_item_owner, null);
        } else {
            view = this.inflater.inflate(R.layout.launcher_user_feedback_detail_item_user, null);
        }
        this.holder.content = (TextView) view.findViewById(R.id.feed_content);
        this.holder.date = (TextView) view.findViewById(R.id.feed_date);
        view.setTag(this.holder);
        this.holder.content.setText(feedbackMessage.content.trim());
        this.holder.date.setText(formatDate(feedbackMessage.time));
        return view;
    }

    // The time is stored in seconds
    private static String formatDate(long seconds) {
        // Seconds become milliseconds for Date: 1700 seconds becomes 1700000 ms. A new formatter
        // is built each call and uses the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1000 * seconds));
    }
}
