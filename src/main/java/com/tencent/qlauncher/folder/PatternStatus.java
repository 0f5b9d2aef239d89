package com.tencent.qlauncher.folder;

/**
 * How {@link LockPatternView} shows the pattern on screen: while it is being drawn, or accepted.
 */
public enum PatternStatus {
    Drawing,
    Correct
}
