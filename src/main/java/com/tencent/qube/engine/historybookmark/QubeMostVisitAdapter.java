/*
 * Shows a flat list of most-visited pages, given whole through setItems, using the same child row
 * layout as the history list. Each row's star shows whether the bookmark manager already holds the
 * url and carries its node as a tag. A click on the star adds the bookmark. On success, the star
 * switches to the added image and onMostVisitBookmarkAdded goes to the optional listener.
 */
package com.tencent.qube.engine.historybookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.asset.StringUtils;

import java.util.List;

public class QubeMostVisitAdapter extends BaseAdapter 
	implements View.OnClickListener
{
    private LayoutInflater inflater;
    private BookmarkChangeListener listener;
    /**
     * List of QrcodeBookmarkNode kept as passed in; while it is null, getCount is 0 and getItem is
     * null.
     */
    private List items;

    public QubeMostVisitAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
    }

    public final void setListener(BookmarkChangeListener bookmarkchangelistener)
    {
        listener = bookmarkchangelistener;
    }

    public final void setItems(List list)
    {
        items = list;
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.historyFavorite:
            QrcodeBookmarkNode qrcodebookmarknode = (QrcodeBookmarkNode)view.getTag();
            // Success is detected by comparing the returned string resource id with
            // addbookmark_success; any other result leaves the star as it is.
            if(BrowserEngine.getInstance().getBookmarkManager().addBookmark(qrcodebookmarknode.title, qrcodebookmarknode.url, qrcodebookmarknode.icon) == R.string.addbookmark_success)
            {
                ((ImageView)view).setImageResource(R.drawable.browser_bookmark_added);
                if(listener != null)
                    listener.onMostVisitBookmarkAdded();
            }
            break;
        }
    }

    public int getCount()
    {
        int i;
        if(items != null)
            i = items.size();
        else
            i = 0;
        return i;
    }

    public Object getItem(int i)
    {
        // A position at or past the end gives null, which getItemId turns into 0 and getView
        // skips.
        if(items != null && i < items.size())
            return items.get(i);
        else
            return null;
    }

    public long getItemId(int i)
    {
        long l;
        QrcodeBookmarkNode qrcodebookmarknode = (QrcodeBookmarkNode)getItem(i);
        if(qrcodebookmarknode != null)
            l = qrcodebookmarknode.id;
        else
            l = 0L;
        return l;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // There is a single row layout, so any recycled view can be rebound without checking its
        // type.
        if(view == null)
            view = inflater.inflate(R.layout.browser_history_child_item, null);
        ImageView imgIcon = (ImageView)view.findViewById(R.id.historyIcon);
        TextView tvTitle = (TextView)view.findViewById(R.id.historyTitle);
        TextView tvUrl = (TextView)view.findViewById(R.id.historyUrl);
        ImageView imgFav = (ImageView)view.findViewById(R.id.historyFavorite);
        QrcodeBookmarkNode qrcodebookmarknode = (QrcodeBookmarkNode)getItem(i);
        // A null node leaves the recycled view showing whatever it last held.
        if(qrcodebookmarknode != null)
        {
            if(qrcodebookmarknode.icon != null)
                imgIcon.setImageBitmap(qrcodebookmarknode.icon);
            else
                imgIcon.setImageResource(R.drawable.browser_history_item);
            if(!StringUtils.isEmpty(qrcodebookmarknode.title))
                tvTitle.setText(qrcodebookmarknode.title);
            else
                tvTitle.setText(R.string.no_title);
            if(qrcodebookmarknode.url != null)
                tvUrl.setText(qrcodebookmarknode.url);
            else
                tvUrl.setText("");
            // The star state is queried again on every bind, so a recycled row does not keep
            // another url's state.
            if(BrowserEngine.getInstance().getBookmarkManager().isBookmarked(qrcodebookmarknode.url, 0L))
                imgFav.setImageResource(R.drawable.browser_bookmark_added);
            else
                imgFav.setImageResource(R.drawable.browser_bookmark_none);
            // The tag lets onClick recover this row's node directly from the clicked star.
            imgFav.setTag(qrcodebookmarknode);
            imgFav.setOnClickListener(this);
        }
        return view;
    }
}
