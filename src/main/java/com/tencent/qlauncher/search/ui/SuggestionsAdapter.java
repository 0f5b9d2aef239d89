/*
 * Adapts a list of SearchResult objects for a ListView of SearchResultsItemView rows. setResults
 * replaces the list and notifies observers. getView reuses a recycled row when it can: it calls
 * bind when the result type changes, or when two type-4 items differ according to isDifferentItem,
 * and calls the lighter updateView otherwise. For AppSearchItem2 rows whose icon is not loaded and
 * whose URL is not in requestedIcons, it starts an IconLoadTask on a thread pool, passing this
 * adapter.
 */
package com.tencent.qlauncher.search.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.qlauncher.R;
import com.tencent.qlauncher.search.model.AppSearchItem2;
import com.tencent.qlauncher.search.model.SearchItem;
import com.tencent.qlauncher.search.model.SearchResult;
import com.tencent.qlauncher.search.util.SearchUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuggestionsAdapter extends BaseAdapter {

    private List items;
    private String query = "";
    Context context;
    /**
     * Icon URLs already requested. getView checks it so the same icon is not loaded twice, but
     * does not add to it itself.
     */
    ArrayList requestedIcons;
    
    HashMap iconsByKey;
    

    private View.OnClickListener itemClickListener;

    /**
     * The icon dimension, truncated from float pixels to int.
     */
    int iconSize;
    ListView listView;
    
    @Override
    public Object getItem(int position) {
        return getResultAt(position);
    }

    public SuggestionsAdapter(Context context) {
        requestedIcons = new ArrayList(3);
        iconsByKey = new HashMap(3);
        this.context = context;
        iconSize = (int)context.getResources().getDimension(R.dimen.search_listitem_item_lefticon_size);
    }

    /** The SearchResult items to list. */
    public void setResults(List results) {
        // The list is kept by reference. Changes made to it later show only after another
        // notifyDataSetChanged.
        this.items = results;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    private SearchResult getResultAt(int position) {
        // A null list or a position at or past the end gives null.
        if (items != null && position < items.size()) {
            return (SearchResult) items.get(position);
        } else {
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResult target1 = getResultAt(position);
        // A missing result gives no row view.
        if (target1 == null)
            return null;
        SearchResultsItemView ret;
        if (convertView == null) {
            ret = (SearchResultsItemView)createView(target1);
        } else {
            ret = (SearchResultsItemView)convertView;
            SearchResult target2 = null;
            // A recycled row's tag is either the SearchResult itself or a
            // SearchSuggestionsFrame.ViewHolder whose item holds the previous result.
            if(ret.getTag() instanceof SearchResult) {
                target2 = (SearchResult)ret.getTag();
            }
            else {
                SearchSuggestionsFrame.ViewHolder holder = (SearchSuggestionsFrame.ViewHolder)ret.getTag();
                target2 = holder.item;
            }
            
            // For example, if a recycled row shows a type-4 item with id 7 and the new type-4 item
            // has id 9, bind runs when either item is neither launchable nor displayable.
            // Otherwise, including when the ids are equal, updateView refreshes the row in place.
            if(target2.type != target1.type) {
                ret.bind(target1, query);
            }else {
                if(target1.type == 4) {
                    if(isDifferentItem(target1, target2)) {
                        ret.bind(target1, query);
                    } else {
                        ret.updateView(target1, query);
                    }
                }else {
                    ret.updateView(target1, query);
                }
            }

        }
        // The row id is set to the current list position.
        ret.setId(position);
        if (target1 instanceof AppSearchItem2) {
            AppSearchItem2 target = (AppSearchItem2) target1;
            // An icon request is skipped when the icon is already loaded or its URL has been
            // requested.
            if (!target.iconLoaded && !requestedIcons.contains(target.iconUrl)) {
                (new IconLoadTask(this)).executeOnThreadPool(new AppSearchItem2[] {
                    target
                });
            }
        }
        return ret;

    }
    /**
     * Whether the two items have different ids and at least one of them is
     * neither launchable nor displayable.
     */
    private static boolean isDifferentItem(SearchResult target1, SearchResult target2) {
        SearchItem target3 = (SearchItem)target1;
        SearchItem target4 = (SearchItem)target2;
        return target3.itemId != target4.itemId
                && (!SearchUtils.isLaunchableItem(target3) && !SearchUtils.isDisplayableResult(target3)
                || !SearchUtils.isLaunchableItem(target4) && !SearchUtils.isDisplayableResult(target4));
    }

    private View createView(SearchResult result) {
        // The shared item click listener is attached before bind fills the view.
        SearchResultsItemView view = new SearchResultsItemView(context);
        view.setItemClickListener(itemClickListener);
        view.bind(result, query);
        return view;
    }
}
