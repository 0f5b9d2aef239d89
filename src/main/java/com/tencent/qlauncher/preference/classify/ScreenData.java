/*
 * Holds one classified desktop or hotseat: a set of all entries for duplicate checks, the screen
 * and hotseat lists, the default screen and the screen count. clear resets all five to empty or
 * zero.
 */
package com.tencent.qlauncher.preference.classify;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** 表示一个桌面或者hotseat分类后的数据 */
public final class ScreenData {

    /** 引用所有item，用于查重 */
    public HashSet itemIds = new HashSet();

    /** 分类后的屏数据 */
    public List screenItems = new ArrayList();

    /** 预览时的hotseat数据 */
    public List hotseatItems = new ArrayList();

    /** 默认屏 */
    public int defaultScreen;

    public int screenCount;

    public final void clear() {
        itemIds.clear();
        screenItems.clear();
        hotseatItems.clear();
        screenCount = 0;
        defaultScreen = 0;
    }
}
