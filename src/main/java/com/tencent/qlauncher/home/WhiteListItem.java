/*
 * One row of the memory white list, ordered so checked items come first and items with the same
 * checked state sort by sortKey; for example a checked "b" sorts before an unchecked "a".
 */
package com.tencent.qlauncher.home;

import android.content.pm.ApplicationInfo;

final class WhiteListItem implements Comparable {
    public ApplicationInfo appInfo;
    public boolean checked;
    public String label;
    public String packageName;
    public String sortKey;
    final MemoryWhiteListAdapter host;

    WhiteListItem(MemoryWhiteListAdapter memoryWhiteListAdapter) {
        this.host = memoryWhiteListAdapter;
        // Starting at "" keeps compareTo from failing on items whose key was never set.
        this.sortKey = "";
    }

    public final int compareTo(Object obj) {
        WhiteListItem whiteListItem = (WhiteListItem) obj;
        if (this.checked && !whiteListItem.checked) {
            return -1;
        }
        if (!this.checked && whiteListItem.checked) {
            return 1;
        }
        return this.sortKey.compareTo(whiteListItem.sortKey);
    }
}
