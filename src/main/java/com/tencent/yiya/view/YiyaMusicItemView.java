package com.tencent.yiya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A row of the music view's play list (layout yiya_music_view_listitem): the song's title and
 * artist, highlighted while it is the one playing.
 */
public class YiyaMusicItemView extends TextView
{
    public YiyaMusicItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        reset();
    }

    public void setMusicInfo(String title, String artist)
    {
        setText(artist != null && artist.length() > 0 ? title + " - " + artist : title);
    }

    public void setHighlighted(boolean highlighted)
    {
        setTextColor(highlighted ? 0xFF1E88E5 : 0xFF333333);
    }

    public void reset()
    {
        setHighlighted(false);
    }
}
