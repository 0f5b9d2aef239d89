package com.tencent.qlauncher.preference.classify;

/**
 * Cursor positions of the classified layout, as [screen, x, y].
 */
final class ClassifyCursor {
    /** Where classified items start: the first page, first column, below the widget row 0. */
    static final int[] DEFAULT_CURSOR = { 0, 0, 1 };

    private ClassifyCursor() {
    }
}
