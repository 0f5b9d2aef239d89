/*
 * Holds the hot search words as strings and turns each into a numbered row for a ListView. Words
 * arrive through requestHotWords, whose callback hands the reply to setHotWords on the reply
 * thread, or through setData. Both replace the whole list under the lock on words, which getCount
 * and getItem also take, so the UI thread never reads a half-filled list. release unregisters the
 * callback from LocalEventCenter.
 */
package com.tencent.qlauncher.appstore.ui;

import OPT.AppHotWord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlauncher.appstore.download.AppStoreCallback;
import com.tencent.qlauncher.appstore.download.LocalEventCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's hot search words, numbered, as the search page shows them before anything is typed.
 */
public final class AppStoreHotAdapter extends BaseAdapter {
    final Context context;
    SearchUpdateListener listener;
    /**
     * One callback object lives as long as the adapter, so release unregisters the same instance
     * that requestHotWords passes on.
     */
    private final AppStoreCallback callback = new HotWordsCallback(this);
    private final List<String> words = new ArrayList<String>();

    public AppStoreHotAdapter(Context context, SearchUpdateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final void requestHotWords() {
        LocalEventCenter.getInstance().requestHotWords(callback);
    }

    public final void release() {
        LocalEventCenter.getInstance().unregister(callback);
    }

    /** Called on the reply thread; the page shows the words after its update runs. */
    final void setHotWords(List hotWords) {
        // The copy is built outside the lock, so the lock is held only for the swap. Null entries
        // are dropped, every other entry must be an AppHotWord, and only its sWord is kept.
        List<String> list = new ArrayList<String>();
        if (hotWords != null) {
            for (Object o : hotWords) {
                if (o != null) {
                    list.add(((AppHotWord) o).sWord);
                }
            }
        }
        synchronized (words) {
            words.clear();
            words.addAll(list);
        }
    }

    /** A list of words, or null for none. */
    public final void setData(List data) {
        synchronized (words) {
            words.clear();
            if (data != null) {
                words.addAll(data);
            }
        }
    }

    @Override
    public int getCount() {
        synchronized (words) {
            return words.size();
        }
    }

    @Override
    public Object getItem(int position) {
        synchronized (words) {
            // Out-of-range positions return null instead of throwing, because setHotWords on the
            // reply thread can shrink the list between a getCount and a getItem.
            return position >= 0 && position < words.size() ? words.get(position) : null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotAdapterViewHolder holder;
        // A new row is built only when no recycled view is given. Its holder is stored as the tag,
        // so recycled rows skip view creation.
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            holder = new HotAdapterViewHolder(this);
            holder.priceView = new TextView(context);
            holder.priceView.setPadding(0, 0, pad, 0);
            holder.nameView = new TextView(context);
            row.addView(holder.priceView);
            row.addView(holder.nameView);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (HotAdapterViewHolder) convertView.getTag();
        }
        // priceView shows the 1-based rank, so position 0 reads 1.
        holder.priceView.setText(String.valueOf(position + 1));
        holder.nameView.setText((String) getItem(position));
        return convertView;
    }
}
