package com.tencent.qlauncher.folder;

import java.util.List;

/**
 * Told by {@link LockPatternView} when the finger starts a pattern and when it lifts with the
 * list of {@link LockPatternView.Cell}s it went through.
 */
public interface LockPatternListener {
    void onPatternStart();

    void onPatternDetected(List pattern);
}
