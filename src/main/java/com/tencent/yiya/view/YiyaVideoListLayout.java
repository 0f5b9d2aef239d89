package com.tencent.yiya.view;

import TIRI.VideoRsp;

import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.util.ImageLoader;

import java.util.List;

/**
 * The videos of a video answer (VideoListAdapter): a tap on a row marks it and scrolls to it, its
 * play button opens the video's page.
 */
public class YiyaVideoListLayout extends LinearLayout implements View.OnClickListener
{
    final YiyaManager manager;
    final VideoRsp listData;
    final ListView listView;
    final ImageLoader imageLoader = new ImageLoader(R.drawable.yiya_video_default_icon);
    final ForegroundColorSpan highlightSpan;
    int position = -1;
    private final VideoListAdapter adapter;

    public YiyaVideoListLayout(YiyaManager manager, VideoRsp listData)
    {
        super(manager.context);
        this.manager = manager;
        this.listData = listData;
        highlightSpan = new ForegroundColorSpan(getResources().getColor(R.color.yiya_gray_color));
        setOrientation(VERTICAL);
        TextView title = new TextView(manager.context);
        title.setText(listData.stVideoGroup != null ? listData.stVideoGroup.sGroupName : "");
        addView(title);
        listView = new ListView(manager.context);
        adapter = new VideoListAdapter(this);
        listView.setAdapter(adapter);
        // the conversation scrolls, not the list: it is as high as three rows
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * 96 * getResources().getDisplayMetrics().density)));
    }

    /** Appends up to limit of the names, a space before each. */
    final void appendAll(StringBuilder sb, List names, int limit)
    {
        for (int i = 0; names != null && i < names.size() && i < limit; i++)
        {
            sb.append(' ').append(names.get(i));
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.yiya_video_item_play_button)
        {
            manager.openUrl((String) v.getTag());
            return;
        }
        position = ((Integer) v.getTag(R.id.yiya_key_movie_list_position)).intValue();
        adapter.notifyDataSetChanged();
        post(new VideoListScrollTask(this));
    }
}
