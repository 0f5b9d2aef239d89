/*
 * Orders ThemeInfo items for display: the default theme first, then a theme marked used, then
 * newer updateTime before older, with the higher themeId first when update times match.
 */
package com.tencent.qlauncher.theme.controller;

import com.tencent.qlauncher.theme.core.ThemeConfig;
import com.tencent.qlauncher.theme.core.ThemeInfo;

import java.util.Comparator;

/**
 * 主题排序工具. 规则：Default(忽略其他排序) > 正在使用 > 更新时间
 */
public final class ThemeItemComparator implements Comparator {

    private static int compareThemes(ThemeInfo lhs, ThemeInfo rhs) {
        if (lhs.themeId == ThemeConfig.defaultThemeId) {
            // 默认主题在最前面，不用比较时间
            return -1;
        } else if (rhs.themeId == ThemeConfig.defaultThemeId) {
            return 1;
        }

        if (lhs.used) {
            // 使用中的主题在默认主题之后，不用比较时间
            return -1;
        } else if (rhs.used) {
            return 1;
        }

        // The operands are swapped so the larger string sorts first, which matches newest first
        // for the yyyy-MM-dd strings that ThemeWupManager writes.
        int result = rhs.updateTime.compareTo(lhs.updateTime);
        if (result == 0) {
            // Ties never return 0: themeId 7 against 5 gives -1, which puts 7 ahead.
            return lhs.themeId > rhs.themeId ? -1 : 1;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return false;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        int result = compareThemes((ThemeInfo)lhs, (ThemeInfo)rhs);
        return result;
    }
}
