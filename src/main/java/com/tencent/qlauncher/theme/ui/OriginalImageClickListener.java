/*
 * Switches a comparison row back to the app's plain icon when the plain image is tapped, mirroring
 * HdImageClickListener. A tap on a plain image that is already selected changes nothing. Otherwise
 * the flag is cleared, both images are reselected, and the choice is stored and announced.
 */
package com.tencent.qlauncher.theme.ui;

import android.view.View;

import com.tencent.qlauncher.R;

final class OriginalImageClickListener implements View.OnClickListener
{
    final IconCompareAdapter adapter;
    
    OriginalImageClickListener(final IconCompareAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    
    @Override
    public final void onClick(final View view) {
        final IconCompareItem iconCompareItem = (IconCompareItem)view.getTag();
        final IconViewHolder iconViewHolder = (IconViewHolder)view.getTag(R.id.hd_icon_viewholder_tag_key);
        // hdSelected true means the HD icon is in use, so only then is there a choice to undo.
        if (iconCompareItem.hdSelected) {
            iconCompareItem.hdSelected = false;
            iconViewHolder.originalImage.setIconSelected(true);
            iconViewHolder.hdImage.setIconSelected(false);
            IconCompareAdapter.saveSelection(this.adapter, iconCompareItem);
            IconCompareAdapter.broadcastHdIconChange(this.adapter, iconCompareItem.packageName);
        }
    }
}
