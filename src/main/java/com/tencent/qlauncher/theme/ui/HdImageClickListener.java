/*
 * Switches a comparison row to its HD icon when the HD image is tapped, then stores that choice
 * and announces it through the adapter. A tap on an HD image that is already selected changes
 * nothing, so there is no repeated save or broadcast.
 */
package com.tencent.qlauncher.theme.ui;

import android.view.View;

import com.tencent.qlauncher.R;

final class HdImageClickListener implements View.OnClickListener
{
    final IconCompareAdapter adapter;
    
    HdImageClickListener(final IconCompareAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    
    @Override
    public final void onClick(final View view) {
        // Both tags come from IconCompareAdapter.getView: the plain tag holds the row's item and
        // the keyed tag holds the row's view holder.
        final IconCompareItem iconCompareItem = (IconCompareItem)view.getTag();
        final IconViewHolder iconViewHolder = (IconViewHolder)view.getTag(R.id.hd_icon_viewholder_tag_key);
        if (!iconCompareItem.hdSelected) {
            iconCompareItem.hdSelected = true;
            iconViewHolder.originalImage.setIconSelected(false);
            iconViewHolder.hdImage.setIconSelected(true);
            IconCompareAdapter.saveSelection(this.adapter, iconCompareItem);
            IconCompareAdapter.broadcastHdIconChange(this.adapter, iconCompareItem.packageName);
        }
    }
}
