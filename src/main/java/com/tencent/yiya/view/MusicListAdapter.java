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

    MusicListAdapter(YiyaMusicView paramYiyaMusicView)
    {
        musicView = paramYiyaMusicView;
    }

    public final int getCount()
    {
        return musicView.musicItems != null ? musicView.musicItems.size() : 0;
    }

    public final Object getItem(int paramInt)
    {
        return musicView.musicItems != null ? (MusicItem)musicView.musicItems.get(paramInt) : null;
    }

    public final long getItemId(int paramInt)
    {
        return paramInt;
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        if (paramView == null) {
            paramView = View.inflate(musicView.getContext(), R.layout.yiya_music_view_listitem, null);
        }
        MusicItem localMusicItem = (MusicItem)musicView.musicItems.get(paramInt);
        // The root of the inflated layout must be a YiyaMusicItemView.
        YiyaMusicItemView localYiyaMusicItemView = (YiyaMusicItemView)paramView;
        localYiyaMusicItemView.setMusicInfo(localMusicItem.title, localMusicItem.artist);
        // Binding the selected row records it as currentItemView and scrolls to it. This repeats
        // each time that row is rebound.
        if (paramInt == musicView.selectedIndex)
        {
            musicView.currentItemView = localYiyaMusicItemView;
            localYiyaMusicItemView.setHighlighted(true);
            musicView.scrollToSelected();
            QRomLog.d("YiyaMusicView", "scroll selected item : " + paramInt);
        }
        else
        {
            // A recycled view may have been highlighted before, so every other row is reset.
            localYiyaMusicItemView.reset();
        }
        // Set on every bind so that recycled rows keep a uniform height.
        paramView.setMinimumHeight(musicView.itemHeight);
        return paramView;
    }
}
