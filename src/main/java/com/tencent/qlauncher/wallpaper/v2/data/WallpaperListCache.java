package com.tencent.qlauncher.wallpaper.v2.data;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * WallpaperDataManager's lists in memory: the local wallpapers (WallpaperEntry), the rolling
 * wallpaper files (RollingWallpaperEntity), the online groups (WallpaperEntry lists by group id)
 * and the groups of the online columns (WallpaperColumnConverter). Filled by its load threads and
 * server replies; every method is synchronized because those run off the main thread.
 */
public final class WallpaperListCache {
    private final List localList = new ArrayList();
    private final List rollingList = new ArrayList();
    private final SparseArray groups = new SparseArray();
    private final List columnGroups = new ArrayList();

    public synchronized void setLocalList(List list) {
        localList.clear();
        if (list != null) {
            localList.addAll(list);
        }
    }

    /** A copy of the local wallpapers. */
    public synchronized List getAll() {
        return new ArrayList(localList);
    }

    public synchronized void addEntry(WallpaperEntry entry) {
        if (entry != null && !localList.contains(entry)) {
            localList.add(entry);
        }
    }

    public synchronized void removeEntry(WallpaperEntry entry) {
        localList.remove(entry);
    }

    /** Removes the local wallpapers whose original file is protoUrl. */
    public synchronized void removeEntry(String protoUrl) {
        for (Iterator it = localList.iterator(); it.hasNext();) {
            WallpaperEntry entry = (WallpaperEntry) it.next();
            if (protoUrl != null && protoUrl.equals(entry.protoUrl)) {
                it.remove();
            }
        }
    }

    /** True when a local wallpaper has protoPath as its original file. */
    public synchronized boolean containsProto(String protoPath) {
        for (Iterator it = localList.iterator(); it.hasNext();) {
            WallpaperEntry entry = (WallpaperEntry) it.next();
            if (protoPath != null && protoPath.equals(entry.protoUrl)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void setRollingList(List list) {
        rollingList.clear();
        if (list != null) {
            rollingList.addAll(list);
        }
    }

    /** A copy of the rolling wallpaper files. */
    public synchronized List getRollingList() {
        return new ArrayList(rollingList);
    }

    /** Removes the rolling wallpaper file at path. */
    public synchronized void removeProto(String path) {
        for (Iterator it = rollingList.iterator(); it.hasNext();) {
            RollingWallpaperEntity entity = (RollingWallpaperEntity) it.next();
            if (path != null && path.equals(entity.filePath)) {
                it.remove();
            }
        }
    }

    /**
     * Adds a page of a group's online wallpapers (OPT.WallPaperInfo, as the server sends them)
     * after the ones already held: the request asks for the wallpapers after those.
     */
    public synchronized void putGroup(int groupId, List wallpaperInfos) {
        List entries = WallpaperEntry.fromWallPaperInfos(wallpaperInfos);
        if (entries == null) {
            return;
        }
        List group = (List) groups.get(groupId);
        if (group == null) {
            group = new ArrayList();
            groups.put(groupId, group);
        }
        for (Iterator it = entries.iterator(); it.hasNext();) {
            Object entry = it.next();
            if (!group.contains(entry)) {
                group.add(entry);
            }
        }
    }

    /** A copy of the group's online wallpapers, null when none was loaded. */
    public synchronized List getGroup(int groupId) {
        List group = (List) groups.get(groupId);
        return group == null ? null : new ArrayList(group);
    }

    public synchronized void setColumns(List groupsOfColumns) {
        columnGroups.clear();
        if (groupsOfColumns != null) {
            columnGroups.addAll(groupsOfColumns);
        }
    }

    /** The groups of the online columns (OPT.WpGroupInfo). */
    public synchronized List getGroups() {
        return new ArrayList(columnGroups);
    }
}
