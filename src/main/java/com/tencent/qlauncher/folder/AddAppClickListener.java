package com.tencent.qlauncher.folder;

import android.view.View;

import com.tencent.qlauncher.R;

/**
 * A tap on an entry of the add-app grid picks it, or drops it when it was picked.
 */
final class AddAppClickListener implements View.OnClickListener {
    final PrivateFolderAddAppAdapter adapter;

    AddAppClickListener(PrivateFolderAddAppAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag(R.id.private_folder_tag_key);
        if (tag instanceof PrivateFolderAddAppAdapter.AddAppEntry) {
            PrivateFolderAddAppAdapter.AddAppEntry entry = (PrivateFolderAddAppAdapter.AddAppEntry) tag;
            entry.selected = !entry.selected;
            ((PrivateFolderAddAppItemView) view).setChecked(entry.selected);
        }
    }
}
