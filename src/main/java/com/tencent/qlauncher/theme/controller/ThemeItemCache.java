/*
 * Keeps ThemeInfo items in insertion-ordered maps keyed by themeId, grouped in a SparseArray under
 * two bucket keys: 0 for the main theme list and 1 for pending themes. Every method locks the one
 * static monitor, so reads and writes from any thread see a consistent state across all instances.
 * Bucket 0 is replaced by setThemes, edited item by item, and carries the used and extraFlag
 * marks. Bucket 1 is written only by addPendingThemes and emptied by clearPending.
 */
package com.tencent.qlauncher.theme.controller;

import android.util.SparseArray;

import com.tencent.qlauncher.theme.core.ThemeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class ThemeItemCache {

    /**
     * Because it is public and static, one monitor serves every instance, and outside code can
     * synchronize on it too. An empty array is enough to lock on.
     */
    public static final byte[] lock = new byte[0];

    /**
     * Maps a bucket key to a LinkedHashMap from Integer themeId to ThemeInfo. A bucket's map is
     * created on its first write.
     */
    private final SparseArray themesByType = new SparseArray();

    protected final ThemeInfo findById(int id) {
        ThemeInfo item = null;
        synchronized (lock) {
            // SparseArray iterates its keys in ascending order, so a theme in bucket 0 is found
            // before one with the same id in bucket 1. The result is null when no bucket holds the
            // id.
            for (int i = 0; i < themesByType.size(); i++) {
                LinkedHashMap map = (LinkedHashMap) themesByType.valueAt(i);
                if (map != null && map.size() > 0) {
                    item = (ThemeInfo) map.get(id);
                    if (null != item) {
                        return item;
                    }
                }
            }
            return item;
        }
    }

    protected final void addTheme(int type, ThemeInfo item) {
        synchronized (lock) {
            // Always files the item in bucket 0. An item with the same themeId is replaced, but
            // that id keeps its original position in the order.
            LinkedHashMap themes = (LinkedHashMap) themesByType.get(0);
            if (themes == null) {
                themes = new LinkedHashMap();
                themesByType.put(0, themes);
            }
            themes.put(item.themeId, item);
        }
    }

    protected final ThemeInfo getTheme(int type, int id) {
        synchronized (lock) {
            LinkedHashMap themes = (LinkedHashMap) themesByType.get(type);
            // An absent bucket and an empty bucket both give null, the same result as a missing
            // id.
            if (themes == null || themes.size() == 0) {
                return null;
            }
            return (ThemeInfo) themes.get(id);
        }
    }

    protected final void clearPending(int type) {
        synchronized (lock) {
            // Empties bucket 1 but keeps its map, so getPendingCount afterwards returns 0.
            LinkedHashMap themes = (LinkedHashMap) themesByType.get(1);
            if (themes != null) {
                themes.clear();
            }
        }
    }

    protected final void removeTheme(int type, int id) {
        synchronized (lock) {
            LinkedHashMap themes = (LinkedHashMap) themesByType.get(0);
            if (themes != null && themes.size() > 0) {
                themes.remove(id);
            }
        }
    }

    protected final void markSelected(int id) {
        synchronized (lock) {
            LinkedHashMap themes = (LinkedHashMap) themesByType.get(0);
            if (themes != null && themes.size() > 0) {
                Set keys = themes.keySet();
                Iterator iterator = keys.iterator();

                // At most one item ends up used: the one whose themeId equals id. If none matches,
                // every item in bucket 0 is set to unused.
                while (iterator.hasNext()) {
                    Integer key = (Integer) iterator.next();
                    ThemeInfo item = (ThemeInfo) themes.get(key.intValue());
                    if (null != item) {
                        if (item.themeId == id) {
                            item.used = true;
                        } else {
                            item.used = false;
                        }
                    }
                }
            }
        }
    }

    public final void updateSelected(boolean selected) {
        synchronized (lock) {
            LinkedHashMap themes = (LinkedHashMap) themesByType.get(0);
            if (themes != null && themes.size() > 0) {
                Set keys = themes.keySet();
                Iterator iterator = keys.iterator();

                while (iterator.hasNext()) {
                    Integer key = (Integer) iterator.next();
                    ThemeInfo item = (ThemeInfo) themes.get(key.intValue());
                    if (null != item) {
                        // Only the first used item in insertion order gets the flag. markSelected
                        // keeps the used mark to one item.
                        if (item.used) {
                            item.extraFlag = selected;
                            break;
                        }
                    }
                }
            }
        }
    }

    protected final List getThemeList(int type) {
        synchronized (lock) {
            LinkedHashMap themes = (LinkedHashMap) themesByType.get(type);
            // A missing or empty bucket gives null, not an empty list. Otherwise the result is a
            // new list in insertion order, so adding to or removing from it leaves the cache
            // unchanged.
            if (themes == null || themes.size() <= 0) {
                return null;
            }
            List list = new ArrayList();
            Set keys = themes.keySet();
            Iterator iterator = keys.iterator();

            while (iterator.hasNext()) {
                Integer key = (Integer) iterator.next();
                ThemeInfo item = (ThemeInfo) themes.get(key.intValue());
                if (null != item) {
                    list.add(item);
                }
            }
            return list;
        }
    }

    protected final boolean containsPending(int type, int id) {
        synchronized (lock) {
            LinkedHashMap themes = (LinkedHashMap) themesByType.get(1);
            if (themes == null || themes.size() == 0) {
                return false;
            } else {
                // True only if bucket 1 holds a non-null item under this id.
                return (null != themes.get(id));
            }
        }
    }

    protected final int getPendingCount(int type) {
        int size;
        synchronized (lock) {
            LinkedHashMap themes = (LinkedHashMap) themesByType.get(1);
            if (themes != null) {
                size = themes.size();
            } else {
                size = 0;
            }
        }
        return size;
    }

    protected final void setThemes(int type, List themes) {
        synchronized (lock) {
            // Clears bucket 0 and refills it in list order. A null or empty list leaves the bucket
            // empty.
            LinkedHashMap list = (LinkedHashMap) themesByType.get(0);
            if (list == null) {
                list = new LinkedHashMap();
                themesByType.put(0, list);
            } else {
                list.clear();
            }

            if (themes != null && !themes.isEmpty()) {
                ThemeInfo item;
                // With ids 5, 3, 5 the map holds 5 then 3, and key 5 maps to the later item.
                for (Iterator itor = themes.iterator(); itor.hasNext(); list.put(item.themeId, item)) {
                    item = (ThemeInfo) itor.next();
                }
            }
        }
    }

    /**
     * Unlike setThemes this merges: existing pending items stay, and an item whose id is already
     * present replaces the old one in place.
     */
    protected final void addPendingThemes(int type, List themes) {
        synchronized (lock) {
            LinkedHashMap list = (LinkedHashMap) themesByType.get(1);
            if (list == null) {
                list = new LinkedHashMap();
                themesByType.put(1, list);
            }
            if (themes != null && !themes.isEmpty()) {
                ThemeInfo item;
                for (Iterator itor = themes.iterator(); itor.hasNext(); list.put(item.themeId, item)) {
                    item = (ThemeInfo) itor.next();
                }
            }
        }
    }
}
