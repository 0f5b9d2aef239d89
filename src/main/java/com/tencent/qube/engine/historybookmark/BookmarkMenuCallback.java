/*
 * Runs the action picked from the long press popup of the history screen, for the row last set
 * through setItem. The popup is dismissed first in every case. Open loads the row's address, edit
 * and new folder open QubeBookmarkEditDialog, and delete removes the row from history or bookmarks
 * depending on the page shown.
 */
package com.tencent.qube.engine.historybookmark;

import com.tencent.qlauncher.R;
import com.tencent.qube.engine.BrowserEngine;
import com.tencent.qube.window.ActionPopupListener;

/** The long press menu of a bookmark, folder or history row: open, edit, delete, new folder. */
class BookmarkMenuCallback implements ActionPopupListener {
    private final QubeHistoryBookmarkActivity activity;
    /**
     * Set before the popup is shown. When none is set, picking an entry only closes the popup.
     */
    private BookmarkItem item;

    BookmarkMenuCallback(QubeHistoryBookmarkActivity activity) {
        this.activity = activity;
    }

    void setItem(BookmarkItem item) {
        this.item = item;
    }

    @Override
    public void onMenuItemSelected(int itemId) {
        if (activity.popupMenu != null) {
            activity.popupMenu.dismiss();
            activity.popupMenu = null;
        }
        if (item == null) {
            return;
        }
        // Page 1 of the pager is the history list, and any other page means bookmarks; this
        // decides what delete removes.
        boolean history = activity.viewPager.getCurrentPage() == 1;
        switch (itemId) {
        case R.string.bookmark_longclickmenu_open:
            activity.openUrl(item.address);
            break;
        case R.string.bookmark_longclickmenu_edit: {
            QubeBookmarkEditDialog dialog = new QubeBookmarkEditDialog(activity, activity.dayNightMode);
            // The edit entry uses mode 1 and the new-folder entry below uses mode 0, both on the
            // same row.
            dialog.setBookmark(item, 1);
            dialog.show();
            break;
        }
        case R.string.bookmark_longclickmenu_new: {
            QubeBookmarkEditDialog dialog = new QubeBookmarkEditDialog(activity, activity.dayNightMode);
            dialog.setBookmark(item, 0);
            dialog.show();
            break;
        }
        case R.string.bookmark_longclickmenu_delete:
            if (history) {
                BrowserEngine.getInstance().getBookmarkManager().deleteHistory(item);
            } else {
                BrowserEngine.getInstance().getBookmarkManager().deleteBookmark(item);
            }
            break;
        default:
            break;
        }
    }
}
