/*
 * Lists the music view's items by title and artist, reading the list directly from the view so
 * that changes there show on the next refresh.
 */
package com.tencent.yiya.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qlauncher.R;
import com.tencent.yiya.music.MusicItem;

import qrom.component.log.QRomLog;

final class MusicListAdapter
        extends BaseAdapter
{
    final YiyaMusicView musicView;

    MusicListAdapter(YiyaMusicView musicView)
    {
        this.musicView = musicView;
    }

    public final int getCount()
    {
        return musicView.musicItems != null ? musicView.musicItems.size() : 0;
    }

    public final Object getItem(int position)
    {
        return musicView.musicItems != null ? (MusicItem)musicView.musicItems.get(position) : null;
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null) {
            convertView = View.inflate(musicView.getContext(), R.layout.yiya_music_view_listitem, null);
        }
        MusicItem musicItem = (MusicItem)musicView.musicItems.get(position);
        YiyaMusicItemView itemView = (YiyaMusicItemView)convertView;
        itemView.setMusicInfo(musicItem.title, musicItem.artist);
        // Only the selected row is highlighted and recorded as currentItemView, and recycled rows
        // are reset so an old highlight is not carried over. Binding the selected row also scrolls
        // to it, so the scroll repeats on each rebind of that row.
        if (position == musicView.selectedIndex)
        {
            musicView.currentItemView = itemView;
            itemView.setHighlighted(true);
            musicView.scrollToSelected();
            QRomLog.d("YiyaMusicView", "scroll selected item : " + position);
        }
        else
        {
            itemView.reset();
        }
        // Every row gets at least the view's itemHeight.
        convertView.setMinimumHeight(musicView.itemHeight);
        return convertView;
    }
}
