package com.tencent.qlauncher.wallpaper.v2.data;

import OPT.WpColumnInfo;
import OPT.WpGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's wallpaper columns into the list of their visible wallpaper groups.
 */
public final class WallpaperColumnConverter {
    private WallpaperColumnConverter() {
    }

    /**
     * @param columnInfos OPT.WpColumnInfo of GetWallPaperColumnRsp
     * @return the columns' groups (OPT.WpGroupInfo) in column order, hidden groups left out
     */
    public static List convertColumns(List columnInfos) {
        List groups = new ArrayList();
        if (columnInfos != null) {
            for (int i = 0; i < columnInfos.size(); i++) {
                WpColumnInfo column = (WpColumnInfo) columnInfos.get(i);
                if (column == null || column.vGroupList == null) {
                    continue;
                }
                for (int j = 0; j < column.vGroupList.size(); j++) {
                    WpGroupInfo group = (WpGroupInfo) column.vGroupList.get(j);
                    if (group != null && group.bVisiable) {
                        groups.add(group);
                    }
                }
            }
        }
        return groups;
    }
}
