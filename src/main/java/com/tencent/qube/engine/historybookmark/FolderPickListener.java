/*
 * Handles a click in the folder picker. It makes the clicked folder the edited bookmark's parent,
 * shows that folder's name on the dialog's folder button and closes the picker.
 */
package com.tencent.qube.engine.historybookmark;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qube.window.BrowserDialog;

/** A folder picked in the edit dialog's folder list becomes the item's parent. */
class FolderPickListener implements AdapterView.OnItemClickListener {
    private final QubeBookmarkEditDialog dialog;
    private final BrowserDialog picker;

    FolderPickListener(QubeBookmarkEditDialog dialog, BrowserDialog picker) {
        this.dialog = dialog;
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the picker shows, so position 0 is the root entry.
        BookmarkItem folder = dialog.folderAdapter.getItem(position);
        // This assumes dialog.bookmark is not null.
        dialog.bookmark.parentId = folder.id;
        dialog.folderButton.setText(folder.name);
        picker.dismiss();
    }
}
