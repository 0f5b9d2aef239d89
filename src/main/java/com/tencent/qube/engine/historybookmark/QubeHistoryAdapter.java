/*
 * Backs an expandable list of visited pages, grouped in a SparseArray of node lists given through
 * setHistoryGroups. The group count is the array's size, while group position i is looked up as
 * key i. Each child row shows an icon, title and url, plus a star whose image depends on whether
 * the bookmark manager already holds that url. The star carries its node as a tag and sends clicks
 * to onClick, which adds the bookmark and tells the optional listener. Group and child rows are
 * both tagged with their positions.
 */
package com.tencent.qube.engine.historybookmark;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.R;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.asset.StringUtils;

import java.util.List;

public class QubeHistoryAdapter extends BaseExpandableListAdapter 
	implements View.OnClickListener
{
    private LayoutInflater inflater;
    private BookmarkChangeListener listener;
    /**
     * Kept as passed in; while it is null, every count is zero and every child lookup gives null.
     */
    private SparseArray historyGroups;

    public QubeHistoryAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
    }

    public final void setHistoryGroups(SparseArray sparsearray)
    {
        historyGroups = sparsearray;
    }

    public final void setListener(BookmarkChangeListener bookmarkchangelistener)
    {
        listener = bookmarkchangelistener;
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.historyFavorite:
            QrcodeBookmarkNode qrcodebookmarknode = (QrcodeBookmarkNode)view.getTag();
            // The star switches and the listener is told only when addBookmark returns the
            // addbookmark_success string id; any other result leaves the star unchanged.
            if(BrowserEngine.getInstance().getBookmarkManager().addBookmark(qrcodebookmarknode.title, qrcodebookmarknode.url, qrcodebookmarknode.icon) == R.string.addbookmark_success)
            {
                ((ImageView)view).setImageResource(R.drawable.browser_bookmark_added);
                // The listener is optional; without setListener the bookmark is still added, but
                // no one is notified.
                if(listener != null)
                    listener.onHistoryBookmarkAdded();
            }
            break;
        }
    }

    public Object getChild(int i, int j)
    {
        if(historyGroups != null) {
        	List glist = (List)historyGroups.get(i);
        	// A missing group or a child index past the end gives null, which getChildId turns
        	// into id 0.
        	if(glist != null && j < glist.size()) 
        		return glist.get(j);
        } 
        return null;
    }

    public long getChildId(int i, int j)
    {
        long l;
        QrcodeBookmarkNode qrcodebookmarknode = (QrcodeBookmarkNode)getChild(i, j);
        if(qrcodebookmarknode != null)
            l = qrcodebookmarknode.id;
        else
            l = 0L;
        return l;
    }

    public View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup)
    {
        // All child rows share one layout, so any recycled view can be rebound directly.
        if(view == null)
            view = inflater.inflate(R.layout.browser_history_child_item, null);
        ImageView imgIcon = (ImageView)view.findViewById(R.id.historyIcon);
        TextView tvTitle = (TextView)view.findViewById(R.id.historyTitle);
        TextView tvUrl = (TextView)view.findViewById(R.id.historyUrl);
        ImageView imgFav = (ImageView)view.findViewById(R.id.historyFavorite);
        QrcodeBookmarkNode qrcodebookmarknode = (QrcodeBookmarkNode)getChild(i, j);
        // When the node is null, the recycled view keeps what it last showed, and only the
        // position tags below are refreshed.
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
            // The star is recomputed from the bookmark manager on each bind, so a recycled row
            // never keeps the star state of another url.
            if(BrowserEngine.getInstance().getBookmarkManager().isBookmarked(qrcodebookmarknode.url, 0L))
                imgFav.setImageResource(R.drawable.browser_bookmark_added);
            else
                imgFav.setImageResource(R.drawable.browser_bookmark_none);
            // The node travels on the star view as its tag, so onClick can read its title, url and
            // icon without knowing the row position.
            imgFav.setTag(qrcodebookmarknode);
            imgFav.setOnClickListener(this);
        }
        // Stores the group and child positions under the historyTitle and historyUrl ids used as
        // tag keys. Group rows store -1 as the child, so the second tag tells the two kinds of row
        // apart.
        view.setTag(R.id.historyTitle, Integer.valueOf(i));
        view.setTag(R.id.historyUrl, Integer.valueOf(j));
        return view;
    }

    public int getChildrenCount(int i)
    {
        if (historyGroups != null) {
        	List list = (List)historyGroups.get(i);
        	if(list != null) 
        		return list.size();
        }
        return 0;
    }

    public Object getGroup(int i)
    {
    	// Only positions 0 to 2 have a label; any other position returns null, which getGroupView
    	// then passes to setText.
    	if(i == 0) {
    		return "今天";
    	}
    	if(i == 1) {
    		return "昨天";
    	}
    	if(i == 2) {
    		return "更早";
    	}
		return null;
    }

    public int getGroupCount()
    {
        int i;
        if(historyGroups != null)
            i = historyGroups.size();
        else
            i = 0;
        return i;
    }

    public long getGroupId(int i)
    {
        return (long)i;
    }

    public View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup)
    {
        if(view == null)
            view = inflater.inflate(R.layout.browser_history_group_item, null);
        TextView groupName = (TextView)view.findViewById(R.id.expandName);
        // flag is the expanded state: expanded groups get the down arrow, collapsed ones the up
        // arrow.
        if(flag)
            groupName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.browser_history_expand_down, 0, 0, 0);
        else
            groupName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.browser_history_expand_up, 0, 0, 0);
        groupName.setText((String)getGroup(i));
        view.setTag(R.id.historyTitle, Integer.valueOf(i));
        view.setTag(R.id.historyUrl, Integer.valueOf(-1));
        return view;
    }

    public boolean hasStableIds()
    {
        return true;
    }

    public boolean isChildSelectable(int i, int j)
    {
        return true;
    }
}
