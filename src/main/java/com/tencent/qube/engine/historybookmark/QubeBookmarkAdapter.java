/*
 * Shows the bookmarks of one folder at a time in a list, using one row layout for folders and
 * another for plain bookmarks. pushFolder and popFolder move between folders with a stack of the
 * folder ids shown before. After either call, loadItems must run again with the full node list,
 * because it filters that list by the current folder id. loadItems also sets the root id from the
 * bookmark manager. Below the root, it puts a folder-type row at the top that carries the current
 * folder id and the supper_level string as its title.
 */
package com.tencent.qube.engine.historybookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.util.FileUtils;
import com.tencent.qube.asset.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class QubeBookmarkAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    private List bookmarks;
    public long rootFolderId;
    public long currentFolderId = rootFolderId;
    /**
     * Holds earlier folder ids as Long values. popFolder restores the newest one and does nothing
     * once the stack is empty, so currentFolderId then stays as it is.
     */
    private Stack folderStack = new Stack();
    /**
     * Sort order for the filtered rows; the comparator is built with a reference to this adapter.
     */
    private Comparator comparator = new BookmarkComparator(this);

    public QubeBookmarkAdapter(Context context)
    {
        rootFolderId = 0;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public final void popFolder()
    {
        if (!folderStack.isEmpty())
            currentFolderId = ((Long)folderStack.pop()).longValue();
    }

    public final void pushFolder(long l)
    {
        // Saves the folder being left so a later popFolder returns to it; ids are not checked, so
        // pushing the same id twice stacks it twice.
        folderStack.push(Long.valueOf(currentFolderId));
        currentFolderId = l;
    }

    public final void loadItems(List list)
    {
        // The list is reused across loads, so the rows of the previous folder are cleared first.
        if(bookmarks == null) {
            bookmarks = new ArrayList();
        } else {
            bookmarks.clear();
        }
        // The root folder id is 0 or 1 depending on the bookmark store
        if(BrowserEngine.getInstance().getBookmarkManager().useZeroRoot){
        	// The current folder moves only if it equals the old root id, so a view at the root
        	// stays at the root when the root changes. For example, with both ids at 0 and a store
        	// not using a zero root, both become 1, while a currentFolderId of 7 is kept.
        	if(currentFolderId == rootFolderId)
	        	currentFolderId = 0;
        	rootFolderId = 0;
        } else {
        	if(currentFolderId == rootFolderId)
	        	currentFolderId = 1;
        	rootFolderId = 1;
        }

        QrcodeBookmarkNode bm;
        for(Iterator iterator = list.iterator(); iterator.hasNext(); )
        {
            bm = (QrcodeBookmarkNode)iterator.next();
            // Keeps only direct children of the current folder; nodes of other folders or of
            // subfolders are skipped.
            if(bm.parentId == currentFolderId)
                bookmarks.add(bm);
        }

        // Sorting runs before the extra row is inserted, so that row stays at index 0 whatever the
        // comparator does.
        Collections.sort(bookmarks, comparator);
        if(currentFolderId != rootFolderId)
        {
            bm = new QrcodeBookmarkNode();
            // The row carries the current folder's id and type 1, so getItemViewType gives it the
            // folder layout and getItemId returns the id of the folder being shown.
            bm.id = currentFolderId;
            bm.title = LauncherApp.getInstance().getString(R.string.supper_level);
            bm.type = 1;
            bookmarks.add(0, bm);
        }
    }

    public int getCount()
    {
        int i;
        if(bookmarks != null)
            i = bookmarks.size();
        else
            i = 0;
        return i;
    }

    public Object getItem(int i)
    {
        // A position at or past the end gives null instead of throwing, and getItemId turns that
        // into id 0.
        if(bookmarks != null && i < bookmarks.size())
            return bookmarks.get(i);
        else
            return null;
    }

    public long getItemId(int i)
    {
        long l;
        QrcodeBookmarkNode bm;
        bm = (QrcodeBookmarkNode)getItem(i);
        if(bm != null)
            l = bm.id;
        else
            l = 0L;
        return l;
    }

    public int getItemViewType(int i)
    {
        QrcodeBookmarkNode bm;
        bm = (QrcodeBookmarkNode)getItem(i);
        // Type 0 selects the bookmark layout; any other type, including the row added by
        // loadItems, selects the folder layout.
        if(bm != null && bm.type != 0)
            i = 1;
        else
            i = 0;
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        QrcodeBookmarkNode bm;
        bm = (QrcodeBookmarkNode)getItem(i);
        if(bm != null) {
        	if(getItemViewType(i) == 1)
	        {
	            // A recycled view is reused as it is; with getViewTypeCount at 2, the list hands
	            // back only views of the same type.
	            if(view == null)
	                view = inflater.inflate(R.layout.browser_bookmark_folder, null);
	            TextView tvIcon = (TextView)view.findViewById(R.id.folderIcon);
	            TextView tvTitle = (TextView)view.findViewById(R.id.folderName);
	            // The folder icon is a glyph drawn as text with the typeface from FileUtils, not
	            // an image.
	            tvIcon.setText(FileUtils.getFolderIcon("folder"));
	            tvIcon.setTypeface(FileUtils.getTypeface(context));
	            if(!StringUtils.isEmpty(bm.title))
	                tvTitle.setText(bm.title);
	            else
	                tvTitle.setText(R.string.no_title);
	        } else {
	        	if(view == null)
	                view = inflater.inflate(R.layout.browser_bookmark_item, null);
	            ImageView imgIcon = (ImageView)view.findViewById(R.id.bookmarkIcon);
	            TextView tvTitle = (TextView)view.findViewById(R.id.bookmarkTitle);
	            TextView tvUrl = (TextView)view.findViewById(R.id.bookmarkUrl);
	            // Falls back to the default drawable so a recycled row does not keep another
	            // bookmark's icon.
	            if(bm.icon != null)
	                imgIcon.setImageBitmap(bm.icon);
	            else
	                imgIcon.setImageResource(R.drawable.browser_bookmark_item);
	            if(!StringUtils.isEmpty(bm.title))
	                tvTitle.setText(bm.title);
	            else
	                tvTitle.setText(R.string.no_title);
	            // A null url still sets empty text, so a recycled row does not keep an earlier
	            // url.
	            if(bm.url != null)
	                tvUrl.setText(bm.url);
	            else
	                tvUrl.setText("");
	        }
        } else 
        	view = null;
        return view;
    }

    public int getViewTypeCount()
    {
        return 2;
    }
}
