package com.tencent.qlauncher.preference;

/**
 * One tile of the quick setting row: the toggle id (0 wifi, 1 sound, 2 brightness, 3 rotation,
 * 4 mobile data, 5 airplane mode, 6 GPS, 7 bluetooth) and its title. Set as the tile's tag.
 */
final class QuickItem {
    final int id;
    final int titleId;

    QuickItem(int id, int titleId) {
        this.id = id;
        this.titleId = titleId;
    }
}
