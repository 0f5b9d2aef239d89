package com.tencent.qlauncher.folder;

import java.util.List;

/** Turns a drawn pattern into the string that is compared and hashed for the private folder. */
public final class LockPatternUtils {
    private LockPatternUtils() {
    }

    /** One digit per cell, row * 3 + column, in the order the cells were drawn. */
    public static String patternToString(List pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(pattern.size());
        for (Object o : pattern) {
            LockPatternView.Cell cell = (LockPatternView.Cell) o;
            sb.append((char) ('0' + cell.row * 3 + cell.column));
        }
        return sb.toString();
    }
}
